/*
 * Opens small one-sheet workbooks through the app and drives the active SpreadsheetView with
 * synthetic touches and frame actions, covering scrolling, selecting, merging, freezing and
 * splitting. book writes the workbook parts into the test's temporary folder, and numbers fills
 * their rows. middle turns a cell into a grid point that ignores scrolling, and drag replays a
 * gesture from that point through the root view. The looper is paused, so drag and the tests idle
 * it after events or clicks; otherwise posted work would not have run when the sheet is read.
 * Several tests save, inspect the written worksheet XML and reopen the file to see what was kept.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.doors.CellRange;
import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A sheet's grid: scrolling, selecting cells, merged cells and frozen or split panes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SheetGridTest {
    /**
     * Each test gets a fresh folder for the workbooks it writes, so tests share no files.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A workbook of one sheet "Data": the worksheet's sheetData rows, with what comes before and after them. */
    static File book(File file, String before, String rows, String after) throws Exception {
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        // Three parts are given as path and content pairs: the workbook names sheet "Data" as
        // rId1, its rels point rId1 at worksheets/sheet1.xml, and the worksheet places before
        // ahead of sheetData (sheetViews, cols) and after behind it (mergeCells).
        return DocumentOpenTest.ooxml(file, "xl/workbook.xml", "<workbook " + x + " xmlns:r=\"r\"><sheets><sheet name=\"Data\" "
                + "r:id=\"rId1\"/></sheets></workbook>", "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" "
                + "Target=\"worksheets/sheet1.xml\"/></Relationships>", "xl/worksheets/sheet1.xml", "<worksheet " + x + ">" + before
                + "<sheetData>" + rows + "</sheetData>" + after + "</worksheet>");
    }

    /** Rows 1 to n, each with its number in column A. */
    static String numbers(int n) {
        // For n = 2 this gives <row r="1"><c r="A1"><v>1</v></c></row><row r="2">…; the references
        // are 1-based as in the file, while the tests pass 0-based indices to the sheet, so A150
        // is row 149. For n below 1 the string is empty.
        StringBuilder rows = new StringBuilder();
        for (int r = 1; r <= n; r++) {
            rows.append("<row r=\"").append(r).append("\"><c r=\"A").append(r).append("\"><v>").append(r).append("</v></c></row>");
        }
        return rows.toString();
    }

    /** A finger down at the grid's point (x, y), moved by dx, dy and lifted. */
    static void drag(float x, float y, float dx, float dy) {
        // The gesture goes to whichever table is active, so it is only meaningful after a document
        // has opened.
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        int[] at = new int[2];
        // x and y are grid coordinates; adding the grid's window location turns them into the root
        // view's coordinates that dispatchTouchEvent expects.
        grid.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        View root = grid.getRootView();
        // Events enter at the root view rather than the grid, so parents that intercept touches
        // see them as they would on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // Ten moves 16 ms apart cover the motion in tenths: for dy = -300 the finger passes y-30,
        // y-60, … y-300. The loop only runs while dx + dy is nonzero, so drag(x, y, 0, 0) sends a
        // down and an up alone, which is a tap.
        for (int i = 1; i <= 10 && dx + dy != 0; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, at[0] + x + dx * i / 10,
                    at[1] + y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, at[0] + x + dx, at[1] + y + dy, 0));
        // Runs the work the touch handling posted, so callers can assert on the result right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid's point in the middle of the cell, unscrolled. */
    static float[] middle(int row, int column) {
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        // x is the row-header width, plus the column's left edge with these arguments, plus half
        // its width. For example, a 40 px header and column 1 at 80 wide 80 give 40 + 80 + 40 =
        // 160. After a scroll the point still marks where the cell first stood, not where it is
        // now.
        return new float[] {grid.getRowHeaderWidth() + grid.getColumnX(0, column, false) + grid.getColumnWidth(column) / 2f,
                grid.getColumnHeaderHeight() + grid.getRowY(0, row, false) + grid.getRowHeight(row) / 2f};
    }

    /**
     * The cast gives the selection, active cell, text and merge queries that the tests use.
     */
    private static RowMetrics sheet() {
        return (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
    }

    @Test
    public void aDragScrollsTheSheetATapSelectsTheCellThereAndFindShowsItsCell() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(book(new File(dir.getRoot(), "long.xlsx"), "", numbers(200), ""));
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        // Row 1's height stands for every row's height; this holds here because numbers sets no
        // heights.
        int rowHeight = grid.getRowHeight(0);
        // a finger from A3 up by ten rows: the cells and row numbers move, the selection stays
        float[] a3 = middle(2, 0);
        drag(a3[0], a3[1], 0, -10 * rowHeight);
        // A delta of one accepts a top row from 9 to 11 after the ten-row drag.
        assertEquals(10, grid.getScrollRow(0), 1);
        // The drag scrolled but did not select, so the selection is still A1.
        assertTrue(new CellRange(0, 0, 0, 0).equals(sheet().getSelection().get(0)));
        // a tap where A3 was selects the cell shown there now
        drag(a3[0], a3[1], 0, 0);
        // A3 was index 2 on screen; after scrolling s rows, the row under that point is s + 2.
        assertEquals(grid.getScrollRow(0) + 2, sheet().getActiveRow());
        // find takes the view to a cell off the screen
        frame.performAction(62, new Object[] {false, false, "150"});
        assertEquals(149, sheet().getActiveRow());
        assertEquals(149, grid.getScrollRow(0));
    }

    @Test
    public void aDragFromTheActiveCellSelectsTheCellsToWhereItEnds() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        // Both points are taken before any scroll, so they hold only while the grid stays at the
        // top.
        float[] b2 = middle(1, 1), d4 = middle(3, 3);
        // The first tap makes B2 active; the second gesture starts on the active cell, so it
        // selects to D4 instead of scrolling.
        drag(b2[0], b2[1], 0, 0);
        drag(b2[0], b2[1], d4[0] - b2[0], d4[1] - b2[1]);
        assertTrue(new CellRange(1, 1, 3, 3).equals(sheet().getSelection().get(0)));
        // the actions read the range: it can be merged
        assertEquals(true, frame.getActionValue(330));
        // The drag left the grid unscrolled.
        assertEquals(0, MainApp.getInstance().getActiveTable().getScrollRow(0));
    }

    @Test
    public void mergedCellsAreOneCentredCellUndoneSavedAndReopened() throws Exception {
        File file = DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        sheet().select(new CellRange(0, 0, 1, 1));
        // Merges the selected A1:B2.
        frame.getViewController().performAction(270, true);
        // A1 spans A1:B2 and keeps its text; B1's 12 goes; 270 reads the merge, and splits it again
        assertEquals(1, (int) frame.getActionValue(270) & 1);
        assertEquals("", sheet().getCellText(0, 1));
        frame.getViewController().performAction(270, false);
        assertEquals(0, (int) frame.getActionValue(270) & 1);
        // each is an edit
        shadowOf(Looper.getMainLooper()).idle();
        View undo = frame.findViewById(R.id.yozo_ui_toolbar_button_undo);
        undo.performClick();
        // The first undo takes back only the split, so the merge shows again.
        assertEquals(1, (int) frame.getActionValue(270) & 1);
        undo.performClick();
        // The second undo takes back the merge itself: there is no merged range at A1, and B1's 12
        // is back.
        assertTrue(sheet().getMergedRange(0, 0) == null && "12".equals(sheet().getCellText(0, 1)));
        // Redo reapplies the merge, so the saved file holds it.
        frame.findViewById(R.id.yozo_ui_toolbar_button_redo).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml").contains("<mergeCell ref=\"A1:B2\"/>"));
        DocumentOpenTest.open(file);
        // Asking at B2, a cell inside the merge, returns the whole A1:B2.
        assertTrue(new CellRange(0, 0, 1, 1).equals(sheet().getMergedRange(1, 1)));
    }

    @Test
    public void frozenRowsStayWhileTheGridScrollsAndASplitIsRemovedWhenAsked() throws Exception {
        File file = book(new File(dir.getRoot(), "long.xlsx"), "", numbers(100), "");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        // Freeze top row: row 1 stays where it is while the others scroll under it
        frame.getViewController().performAction(326, true);
        // As the check after unfreezing shows, -1 from action 325 means no frozen pane, and any
        // higher value means one.
        assertTrue((int) frame.getActionValue(325) > -1);
        float[] a1 = middle(0, 0), a3 = middle(2, 0);
        // Scrolls 20 rows using points taken before the scroll.
        drag(a3[0], a3[1], 0, -20 * grid.getRowHeight(0));
        // A1's first point still selects row 0 after the scroll, because the frozen top row did
        // not move.
        drag(a1[0], a1[1], 0, 0);
        assertEquals(0, sheet().getActiveRow());
        drag(a3[0], a3[1], 0, 0);
        // A3's point lies in the scrolled part, so the row shown there is past row 10.
        assertTrue(sheet().getActiveRow() > 10);
        // unfreeze, then freeze at C3: two rows and two columns, saved as a frozen pane
        frame.getViewController().performAction(325, false);
        assertEquals(-1, frame.getActionValue(325));
        // With C3 active, freezing keeps the two rows above it and the two columns left of it:
        // xSplit=2, ySplit=2, topLeftCell C3.
        sheet().setActiveCell(2, 2);
        frame.getViewController().performAction(325, true);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml").contains("<pane xSplit=\"2\" ySplit=\"2\" "
                + "topLeftCell=\"C3\" activePane=\"bottomRight\" state=\"frozen\"/>"));

        // a workbook split below row 4: the View panel's Remove split asks, and OK removes it
        frame = DocumentPanelsTest.openForEditing(book(new File(dir.getRoot(), "split.xlsx"), "<sheetViews><sheetView "
                + "workbookViewId=\"0\"><pane ySplit=\"1800\" topLeftCell=\"A5\"/></sheetView></sheetViews>", numbers(9), ""));
        // This pane has a ySplit but no frozen state, so it is a plain split; action 329 reads 1
        // for it and -1 once it is removed.
        assertEquals(1, frame.getActionValue(329));
        DocumentPanelsTest.expand(frame);
        DocumentPanelsTest.choose(frame, "View");
        shadowOf(Looper.getMainLooper()).idle();
        View unsplit = frame.findViewById(R.id.yozo_ui_ss_option_id_unsplit);
        assertTrue(unsplit.isShown());
        unsplit.performClick();
        // The newest dialog is the confirmation raised by the click.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove the split?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, frame.getActionValue(329));
        // The option hides once the sheet has no split.
        assertFalse(unsplit.isShown());
    }

    @Test
    public void aWorkbooksOwnMergedCellsFrozenPanesAndHiddenRowsAndColumnsAreShownAndKept() throws Exception {
        // The file has rows 1-2 frozen, column C hidden at width 10, row 3 hidden and A1:D1
        // merged.
        File file = book(new File(dir.getRoot(), "own.xlsx"), "<sheetViews><sheetView workbookViewId=\"0\"><pane ySplit=\"2\" "
                + "topLeftCell=\"A3\" activePane=\"bottomLeft\" state=\"frozen\"/></sheetView></sheetViews><cols><col min=\"3\" "
                + "max=\"3\" width=\"10\" hidden=\"1\"/></cols>", numbers(60).replace("<row r=\"3\">", "<row r=\"3\" hidden=\"1\">"),
                "<mergeCells count=\"1\"><mergeCell ref=\"A1:D1\"/></mergeCells>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        // drawn: a tap on B1 takes the merged A1:D1; row 3 and column C take no room; rows 1 and 2 stay while scrolling
        float[] b1 = middle(0, 1), a4 = middle(3, 0), d2 = middle(1, 3);
        // Tapping B1 selects the whole merge A1:D1 rather than B1 alone.
        drag(b1[0], b1[1], 0, 0);
        assertTrue(new CellRange(0, 0, 0, 3).equals(sheet().getSelection().get(0)));
        // Row 3 has zero height, so its middle is its top. A4's middle is then that plus half a
        // row, with rows taken as equal in height.
        assertEquals(a4[1], middle(2, 0)[1] + grid.getRowHeight(1) / 2f, 1);
        // Likewise column C takes no width, so D's middle lies one column width right of B's
        // middle.
        assertEquals(d2[0], middle(1, 1)[0] + grid.getColumnWidth(1), 1);
        // Starts 200 px below A4 and drags up 200 px to scroll the unfrozen rows.
        drag(a4[0], a4[1] + 200, 0, -200);
        drag(d2[0], d2[1], 0, 0);
        // D2 is in frozen row 2, so the tap still lands on row index 1.
        assertEquals(1, sheet().getActiveRow());
        // kept when saved after an edit (A4 emptied), and read again
        sheet().setActiveCell(3, 0);
        // Empties A4, which gives the save an edit to write.
        frame.getViewController().performAction(332, 1);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String xml = DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml");
        // The xml is the failure message. A hidden column is written with its width as 10.0, and a
        // hidden row with ht 0.0, customHeight and hidden.
        assertTrue(xml, xml.contains("state=\"frozen\"") && xml.contains("<col min=\"3\" max=\"3\" width=\"10.0\" hidden=\"1\"")
                && xml.contains("<row r=\"3\" ht=\"0.0\" customHeight=\"1\" hidden=\"1\">") && xml.contains("<mergeCell ref=\"A1:D1\"/>"));
        DocumentOpenTest.open(file);
        // ySplit=2 of the frozen pane is read back as two frozen rows.
        assertEquals(2, MainApp.getInstance().getActiveTable().getSheetViewModel().freezeRows);
        // The hidden row and column report zero size, and C1 still finds the merge it lies in.
        assertTrue(sheet().getRowHeight(2) == 0 && sheet().getColumnWidth(2) == 0 && sheet().getMergedRange(0, 2) != null);
    }
}
