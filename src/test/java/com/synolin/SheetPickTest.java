package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Cells picked on a sheet by the finger for a chart's data range. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SheetPickTest {
    /**
     * Each test gets a fresh folder for its workbook.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void cellsDraggedOverWhileChoosingAChartsDataFillTheRangeBarAndOnOkAreItsData() throws Exception {
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(DocumentFrameTest.stock(new File(dir.getRoot(), "stock.xlsx"), "59"));
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_ss_option_id_insert_chart);
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).performClick();
        DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25BC").performClick();
        // Making A2 active first lets the following drag, which starts on it, select cells instead
        // of scrolling.
        DocumentFrameTest.tapCell(1, 0);
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        // A drag from the middle of A2 to the middle of B3, in window coordinates.
        finger(x(grid, 0), y(grid, 1), x(grid, 1), y(grid, 2));
        View bar = frame.findViewById(R.id.yozo_ss_frame_chart_datasource_toolbar_container);
        assertNotNull(DocumentPanelsTest.find(bar, "=A2:B3"));
        DocumentPanelsTest.find(bar, "OK").performClick();
        // The chart is the sheet's first object; its categories come from the picked rows.
        assertEquals(List.of("Desks", "Chairs"), List.of(((RowMetrics) grid.getActiveSheet()).getObjects().get(0).categories));
    }

    /** The middle of a column (row) of the grid in the window. */
    private static float x(SpreadsheetView grid, int column) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The window location, the row header, the column's left edge and half its width. Like
        // SheetGridTest.middle, it ignores scrolling, so it fits only a grid at its top left.
        return at[0] + grid.getRowHeaderWidth() + grid.getColumnX(0, column, false) + grid.getColumnWidth(column) / 2f;
    }

    private static float y(SpreadsheetView grid, int row) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The same as x, for rows: the window location, the column header, the row's top and half
        // its height.
        return at[1] + grid.getColumnHeaderHeight() + grid.getRowY(0, row, false) + grid.getRowHeight(row) / 2f;
    }

    /** A finger down at one point, moved to another and lifted there. */
    private static void finger(float x, float y, float toX, float toY) {
        View root = MainApp.getInstance().getActiveTable().getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move jumps straight to the end point 50 ms after the down, and the up follows
        // there 50 ms later.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
