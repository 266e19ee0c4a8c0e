/*
 * Drives the editor through Robolectric on a paused main looper and checks tables in the saved
 * package XML. The first test inserts a styled table into a new Word memo and into a new slide
 * deck from the insert panel, marks a block of cells, runs action 133 with a colour and reads the
 * saved part back. The second builds both file types around raw table XML, makes one edit so that
 * saving writes, and checks each table's style element. Helpers from the package's other test
 * classes create, open, idle and save the documents.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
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

/** How tables look: a border colour on the selected cells only, a table read without a style or with its own kept so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TableLookTest {
    /**
     * Each test writes its memo, deck and plan files under this folder, which JUnit deletes after
     * the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void allBordersInRedColourOnlyTheSelectedCellsSides() throws Exception {
        // Both formats go through the same steps; the file name picks the builder, the way the
        // table is fetched, and the XML part read back.
        for (String name : new String[] {"memo.docx", "deck.pptx"}) {
            File file = new File(dir.getRoot(), name);
            AppFrameActivity frame = DocumentObjectsTest.insertPanel(name.endsWith("docx") ? DocumentOpenTest.memo(file) : DocumentOpenTest.deck(file));
            DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Style 2"));
            // The looper is paused, so the insert's queued work runs only when idled here, before
            // the table is looked up.
            DocumentPanelsTest.idle(400);
            DrawingObject table = name.endsWith("docx") ? WordObjects.tableAt((WordView) MainApp.getInstance().getApplicationPane().getView())
                    : PageModel.getCurrent().getSelectedObject();
            // Four ints set the selection; the 16 expected below is four cells times four sides,
            // so this is a two-by-two block.
            table.selection = new int[] {0, 0, 1, 1};
            // The second argument is the ARGB colour 0xFFE53935, and its RGB hex E53935 is what
            // the saved XML is searched for.
            frame.performAction(133, new Object[] {0, 0xFFE53935, 1, 0.5f});
            // the four sides of the four cells, none of the cells beside them
            String xml = TableCellsTest.saved(frame, file, name.endsWith("docx") ? "word/document.xml" : "ppt/slides/slide1.xml");
            // With limit -1, split keeps trailing empty pieces, so pieces minus one is the match
            // count even when the colour ends the text: 4 cells × 4 sides = 16, and any coloured
            // side of a neighbouring cell would raise the count.
            assertEquals(name, 16, xml.split("E53935", -1).length - 1);
        }
    }

    @Test
    public void aTableIsSavedWithoutAStyleOrWithTheOneItWasReadWith() throws Exception {
        // A one-cell table template whose %s fills tblPr: empty for the first copy, a tblStyle
        // element for the second.
        String table = "<w:tbl><w:tblPr>%s</w:tblPr><w:tblGrid><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc><w:p><w:r><w:t>Rent</w:t>"
                + "</w:r></w:p></w:tc></w:tr></w:tbl>";
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "plan.docx"), "word/document.xml", "<w:document xmlns:w=\""
                + "http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>Plan</w:t></w:r></w:p>"
                + String.format(table, "") + String.format(table, "<w:tblStyle w:val=\"GridTable4-Accent1\"/>") + "</w:body></w:document>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // Typing through the input connection changes the document, so the save below rewrites
        // document.xml.
        DocumentFrameTest.wordView().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("A ", 1);
        String xml = TableCellsTest.saved(frame, file, "word/document.xml");
        // The table with the empty tblPr comes back beginning with tblW and no style, while the
        // styled table keeps tblStyle as its first child.
        assertTrue(xml.contains("<w:tblPr><w:tblW") && xml.contains("<w:tblPr><w:tblStyle w:val=\"GridTable4-Accent1\"/>"));

        // Shared namespace declarations for the presentation and slide parts, and the table style
        // id that the slide's table carries.
        String ns = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\" xmlns:a=\"a\" xmlns:r=\"r\"", id = "{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}";
        file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "plan.pptx"), "ppt/presentation.xml", "<p:presentation " + ns + "/>",
                "ppt/slides/slide1.xml", "<p:sld " + ns + "><p:cSld><p:spTree><p:sp><p:txBody><a:p><a:r><a:t>Plan</a:t></a:r></a:p></p:txBody>"
                + "</p:sp><p:graphicFrame><p:xfrm><a:off x=\"952500\" y=\"3810000\"/><a:ext cx=\"3810000\" cy=\"370000\"/></p:xfrm>"
                + "<a:graphic><a:graphicData><a:tbl><a:tblPr firstRow=\"1\"><a:tableStyleId>" + id + "</a:tableStyleId></a:tblPr><a:tblGrid>"
                + "<a:gridCol w=\"3810000\"/></a:tblGrid><a:tr h=\"370000\"><a:tc><a:txBody><a:p><a:r><a:t>Fuel</a:t></a:r></a:p></a:txBody>"
                + "</a:tc></a:tr></a:tbl></a:graphicData></a:graphic></p:graphicFrame></p:spTree></p:cSld></p:sld>");
        frame = SlideEditTest.editText(file);
        DocumentFrameTest.typeWithKeyboard(frame, "A ");
        // After an edit and a save, the table still names the same style id.
        assertTrue(TableCellsTest.saved(frame, file, "ppt/slides/slide1.xml").contains("<a:tableStyleId>" + id + "</a:tableStyleId>"));
    }
}
