package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.graphics.shape.DrawingObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.wp.control.WordObjects;
import emo.wp.control.WordView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** How tables look: a border colour on the selected cells only, a table read without a style kept without one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TableLookTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void allBordersInRedColourOnlyTheSelectedCellsSides() throws Exception {
        for (String name : new String[] {"memo.docx", "deck.pptx"}) {
            File file = new File(dir.getRoot(), name);
            AppFrameActivity frame = DocumentObjectsTest.insertPanel(name.endsWith("docx") ? DocumentOpenTest.memo(file) : DocumentOpenTest.deck(file));
            DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Style 2"));
            DocumentPanelsTest.idle(400);
            DrawingObject table = name.endsWith("docx") ? WordObjects.tableAt((WordView) MainApp.getInstance().getApplicationPane().getView())
                    : PageModel.getCurrent().getSelectedObject();
            table.selection = new int[] {0, 0, 1, 1};
            frame.performAction(133, new Object[] {0, 0xFFE53935, 1, 0.5f});
            // the four sides of the four cells, none of the cells beside them
            String xml = TableCellsTest.saved(frame, file, name.endsWith("docx") ? "word/document.xml" : "ppt/slides/slide1.xml");
            assertEquals(name, 16, xml.split("E53935", -1).length - 1);
        }
    }

    @Test
    public void aTableReadWithoutAStyleIsSavedWithoutOne() throws Exception {
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "plan.docx"), "word/document.xml", "<w:document xmlns:w=\""
                + "http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>Plan</w:t></w:r></w:p><w:tbl>"
                + "<w:tblPr/><w:tblGrid><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc><w:p><w:r><w:t>Rent</w:t></w:r></w:p></w:tc></w:tr>"
                + "</w:tbl></w:body></w:document>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        DocumentFrameTest.wordView().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("A ", 1);
        String xml = TableCellsTest.saved(frame, file, "word/document.xml");
        assertTrue(xml.contains("<w:t xml:space=\"preserve\">Rent</w:t>"));
        assertFalse(xml.contains("tblStyle"));
    }
}
