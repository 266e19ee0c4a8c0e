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
        assertFalse(frame.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // again, then Read mode leaves it
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertEquals("12", ((emo.ss.edit.cell.editor.CellEditorView) editor).getCellText());
        frame.findViewById(R.id.yozo_ui_toolbar_button_redo).performClick();
        assertEquals("9", ((emo.ss.edit.cell.editor.CellEditorView) editor).getCellText());
        assertEquals("12", sheet.getCellText(1, 1));
        // Read mode ends the edit: the typed number is written, the editor is gone
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", sheet.getCellText(1, 1));
        assertFalse(grid.isEditingText());
    }
}
