package com.synolin;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.attr.BorderInfo;
import emo.main.MainApp;
import emo.ss1.RowMetrics;
import emo.wp.control.WordView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J21-J25: a setting chosen in a panel reaches the engine through the frame and reads back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentPanelsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void wordFontSetThroughTheFrameReadsBackForTheSelection() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        ((WordView) MainApp.getInstance().getApplicationPane().getView()).select(0, 4);

        // the edit panel's bold item and font size picker
        frame.getViewController().performAction(47, true);
        frame.getViewController().performAction(115, 18f);
        frame.getViewController().performAction(39, 1);

        Object[] font = (Object[]) frame.getActionValue(46);
        assertEquals(18, font[0]);
        assertEquals(Boolean.TRUE, font[3]);
        assertEquals(1, font[7]);
        // the next paragraph keeps the document's defaults
        ((WordView) MainApp.getInstance().getApplicationPane().getView()).select(20, 20);
        Object[] body = (Object[]) frame.getActionValue(46);
        assertEquals(Boolean.FALSE, body[3]);
        assertEquals(12, body[0]);
    }

    @Test
    public void spreadsheetPanelsFillCellsAndEditSheetTabs() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        assertEquals(0, frame.getApplicationType());
        ViewControllerAbstract controller = frame.getViewController();
        assertEquals("SsEditOption", ((ViewControllerSS) controller).createOptionInstance(
                R.id.yozo_ui_main_option_id_ss_edit).getClass().getSimpleName());

        // the edit panel's cell fill swatch on B1
        ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).setActiveCell(0, 1);
        int blue = frame.getResources().getColor(R.color.yozo_ui_color_blue);
        controller.performAction(218, blue);
        BorderInfo fill = (BorderInfo) frame.getActionValue(218);
        assertFalse(fill.none);
        assertEquals(blue, (int) fill.color);

        // sheet tabs: insert before the active sheet, rename it, delete it
        controller.performAction(365, 0);
        controller.performAction(367, "Costs");
        assertArrayEquals(new String[] {"Costs", "Fruit"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);
        controller.performAction(364, 0);
        assertArrayEquals(new String[] {"Fruit"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);
    }
}
