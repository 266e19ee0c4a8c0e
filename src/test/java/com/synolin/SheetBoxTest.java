package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.ss1.RowMetrics;
import emo.wp.model.WPDocument;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A sheet's selected text box gets the object section of the Edit page; a cell being edited has no text editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SheetBoxTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void selectedBoxShowsTheObjectSectionActingOnItAndTableStylesInACellEditStyleTheCells() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        DocumentFrameTest.tapCell(5, 3);
        DocumentPanelsTest.choose(frame, "Insert");
        DocumentPanelsTest.expand(frame);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        // the box selected: its Edit page shows the object section, whose Indent + steps the box's text
        DocumentPanelsTest.choose(frame, "Edit");
        assertEquals(View.VISIBLE, frame.findViewById(R.id.yozo_ui_ss_edit_object).getVisibility());
        frame.getViewController().performAction(353, null);
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        assertEquals(1, sheet.getObjects().get(0).font.get(WPDocument.INDENT));
        // a cell being edited: a table style styles the cells
        DocumentFrameTest.tapCell(0, 0);
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        frame.getViewController().performAction(117, 18);
        assertTrue(MainApp.getInstance().getActiveTable().isEditing() && sheet.getCellStyle(0, 0).fillColor != null);
    }
}
