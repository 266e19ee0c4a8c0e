/*
 * Drives the spreadsheet editor through shared fixtures on workbooks made in the temporary folder.
 * One test follows the chart data-source bar through Back and Read mode; one checks that undo and
 * redo inside the cell editor change only the editor's text until Read mode writes it to the cell.
 * The last builds a one-column sheet of quantities, applies the filter switch, a custom condition
 * and a top-N filter, then saves, reopens and switches the filter off, reading sheet1.xml back
 * after each save. tapFilterButton turns a cell position into window coordinates and sends a touch
 * down and up through the root view, so the grid's own hit testing finds the button.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Sheet editing states and actions: the chart's data source choice, the cell editor's undo, indent and filter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SheetEditTest {
    /**
     * A new folder for each test keeps each test's saved files separate.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void chartDataSourceChoiceLastsUntilBackOrReadMode() throws Exception {
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_ss_option_id_insert_chart);
        View bar = frame.findViewById(R.id.yozo_ss_frame_chart_datasource_toolbar_container);
        // Data source: the range choice bar shows, and Back leaves the choice, not the workbook
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).performClick();
        assertEquals(true, frame.getActionValue(509));
        assertEquals(View.VISIBLE, bar.getVisibility());
        frame.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, frame.getActionValue(509));
        assertEquals(View.GONE, bar.getVisibility());
        // Read as isFinishing() || (dialog != null && showing), since && binds tighter than ||; a
        // null latest dialog counts as none showing.
        assertFalse(frame.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // again, then Read mode leaves it
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).performClick();
        // The second entry is checked through the spreadsheet view instead of the frame's value,
        // so both readings of the state are covered.
        assertEquals(true, MainApp.getInstance().getActiveTable().isChoosingChartData());
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, frame.getActionValue(509));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void undoWhileACellIsTypedIntoTakesBackTheTypingAndReadModeEndsTheEdit() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentFrameTest.stock(new File(dir.getRoot(), "stock.xlsx"), "59"));
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        DocumentFrameTest.tapCell(1, 1);
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        View editor = ((emo.ss.cell.editor.CellTextEditor) grid.getCellEditor()).getTextEditor();
        DocumentFrameTest.type(editor, "9");
        // Undo takes the typed 9 back in the editor, Redo types it again; the cell is as it was
        View undo = frame.findViewById(R.id.yozo_ui_toolbar_button_undo);
        // Idling lets the toolbar refresh the undo button's enabled state after the typing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(undo.isEnabled());
        undo.performClick();
        // Undo brings back the stored "12"; since redo then shows "9" alone, typing replaced the
        // cell text instead of adding to it.
        assertEquals("12", ((emo.ss.edit.cell.editor.CellEditorView) editor).getCellText());
        frame.findViewById(R.id.yozo_ui_toolbar_button_redo).performClick();
        assertEquals("9", ((emo.ss.edit.cell.editor.CellEditorView) editor).getCellText());
        // Nothing reaches the sheet while the editor is open, so the cell still holds "12".
        assertEquals("12", sheet.getCellText(1, 1));
        // Read mode ends the edit: the typed number is written, the editor is gone
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read mode writes the editor's "9" into cell (1, 1) and ends text editing.
        assertEquals("9", sheet.getCellText(1, 1));
        assertFalse(grid.isEditingText());
    }

    @Test
    public void filterSwitchPutsButtonsOnTheRegionWhoseDialogsHideTheRowsThatFail() throws Exception {
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        // Row 1 holds the header "Qty" as an inline string, giving the filter a title row above
        // the numbers.
        StringBuilder rows = new StringBuilder("<row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Qty</t></is></c></row>");
        int[] qty = {30, 10, 40, 20};
        for (int i = 0; i < qty.length; i++) {
            // Rows 2 to 5 hold 30, 10, 40 and 20 in A2:A5; for example i=1 writes <row r="3"><c
            // r="A3"><v>10</v></c></row>.
            rows.append("<row r=\"").append(i + 2).append("\"><c r=\"A").append(i + 2).append("\"><v>").append(qty[i]).append("</v></c></row>");
        }
        // ooxml takes part names and contents in pairs; the workbook's relation rId1 points the
        // sheet "Data" at worksheets/sheet1.xml.
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "data.xlsx"), "xl/workbook.xml", "<workbook " + x
                + " xmlns:r=\"r\"><sheets><sheet name=\"Data\" r:id=\"rId1\"/></sheets></workbook>", "xl/_rels/workbook.xml.rels",
                "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                "xl/worksheets/sheet1.xml", "<worksheet " + x + "><sheetData>" + rows + "</sheetData></worksheet>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // Indices are zero-based, so (2, 0) is A3, inside the data; the filter later covers the
        // whole block A1:A5.
        DocumentFrameTest.tapCell(2, 0);
        DocumentPanelsTest.choose(frame, "View");
        DocumentPanelsTest.expand(frame);
        // the switch puts the filter on A1:A5 and stays on
        android.widget.Checkable filter = frame.findViewById(R.id.yozo_ui_ss_option_id_filter);
        ((View) filter).performClick();
        // The switch's checked state and the frame's value 420 must both report the filter as on.
        assertTrue(filter.isChecked() && (boolean) frame.getActionValue(420));
        // A1's button opens the custom filter: "Is greater than" 15 hides the row of 10
        tapFilterButton(0, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_filter_condition1).performClick();
        // The condition list opens in a popup window, not a dialog, so it is found through the
        // application shadow's latest popup.
        android.widget.ListView list = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_filter_select);
        // Position 2 in the list is taken as "Is greater than", so this index depends on the
        // list's order.
        list.performItemClick(null, 2, 2);
        ((android.widget.EditText) dialog.findViewById(R.id.et_filter_input_content1)).setText("15");
        dialog.findViewById(R.id.tv_ss_filter_ok).performClick();
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        RowMetrics sheet = (RowMetrics) grid.getActiveSheet();
        // Zero-based index 2 holds 10, which fails "> 15", and is hidden with a row height of 0;
        // index 1 (30) and index 4 (20) stay visible.
        assertTrue(sheet.isRowHidden(2) && grid.getRowHeight(2) == 0 && !sheet.isRowHidden(1) && !sheet.isRowHidden(4));
        // Top 10 with a count of 1 keeps only the 40
        tapFilterButton(0, 0);
        // This entry of the filter dialog opens a second dialog for the item count, which becomes
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ten_items).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_input_item_count)).setText("1");
        dialog.findViewById(R.id.tv_ok).performClick();
        // With a count of 1, index 3 (40) stays visible, while index 1 (30) and index 4 (20) are
        // hidden.
        assertTrue(sheet.isRowHidden(1) && sheet.isRowHidden(4) && !sheet.isRowHidden(3));

        // saved as an AutoFilter with its hidden rows, and so reopened
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String xml = DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml");
        // The file counts rows from one: r="2" is the 30 hidden by the top-1 filter, and r="4"
        // holds 40 with no hidden attribute.
        assertTrue(xml, xml.contains("<autoFilter ref=\"A1:A5\"/>") && xml.contains("<row r=\"2\" hidden=\"1\">")
                && xml.contains("<row r=\"4\">"));
        // Reopening reads the saved file, so the filter and hidden row found next come from what
        // was written.
        frame = DocumentPanelsTest.openForEditing(file);
        assertTrue((boolean) frame.getActionValue(420) && MainApp.getInstance().getActiveTable().getActiveSheet().isRowHidden(1));
        // switched off, the filter and its hidden rows are gone
        frame.performAction(420, null);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        xml = DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml");
        // With the filter off, neither the autoFilter element nor any hidden attribute may remain
        // in the sheet.
        assertFalse(xml, xml.contains("autoFilter") || xml.contains("hidden"));
    }

    /** A finger's tap on the filter button at the right end of a cell. */
    private static void tapFilterButton(int row, int column) {
        // Coordinates come from the active grid, which must already be showing the sheet.
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // Aims half a row height in from the cell's right edge, past the row header and the grid's
        // window offset; for example, with a 40 px row and a column ending 200 px after the
        // header, x is that offset plus 180.
        float x = at[0] + grid.getRowHeaderWidth() + grid.getColumnX(0, column, false) + grid.getColumnWidth(column) - grid.getRowHeight(row) / 2f;
        // y is the middle of the row, below the column header.
        float y = at[1] + grid.getColumnHeaderHeight() + grid.getRowY(0, row, false) + grid.getRowHeight(row) / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Events sent to the root view go through normal dispatch; the up comes 50 ms after the
        // down so the pair reads as a tap.
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the filter dialog that the tap opens appear before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
