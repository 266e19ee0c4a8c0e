/*
 * Builds workbooks holding parts a save must carry through, opens each for editing, makes one edit
 * and saves over the file. The tests then read the written parts back. editAndSave does the open,
 * edit and save. boxBook writes a sheet whose drawing part holds one text box, with the shape's
 * attributes given by the caller.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What saving a workbook keeps of its own: a hidden column's width, its sheet's drawing part, a shape's text. */
@RunWith(RobolectricTestRunner.class)
public class SheetSaveTest {
    /**
     * Each test writes its workbook into a fresh folder.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Opened in edit mode, A1 emptied (an edit), saved: the file. */
    private static File editAndSave(File file) throws Exception {
        // performAction on a frame opened this way changes the sheet; the plain
        // DocumentOpenTest.open is not used here.
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // Empties A1, as the method's comment says, so the save has an edit to write.
        frame.getViewController().performAction(332, 1);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        // Lets the save's posted work finish before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void aHiddenColumnIsSavedWithItsWidth() throws Exception {
        // Column C is hidden with width 12, and the save must write it back as width 12.0 with
        // hidden kept.
        File file = editAndSave(SheetGridTest.book(new File(dir.getRoot(), "hidden.xlsx"),
                "<cols><col min=\"3\" max=\"3\" width=\"12\" hidden=\"1\"/></cols>", SheetGridTest.numbers(2), ""));
        String xml = DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml");
        assertTrue(xml, xml.contains("<col min=\"3\" max=\"3\" width=\"12.0\" hidden=\"1\""));
    }

    @Test
    public void theWorkbooksOwnDrawingPartIsWrittenOverNotBesideANewOne() throws Exception {
        File file = editAndSave(boxBook(new File(dir.getRoot(), "box.xlsx"), " txBox=\"1\""));
        String rels = DocumentFrameTest.part(file, "xl/worksheets/_rels/sheet1.xml.rels");
        // Counts the relationships whose Type ends in /drawing": one relationship splits the text
        // into two pieces, giving 1. A second drawing part would give 2.
        assertEquals(rels, 1, rels.split("/drawing\"").length - 1);
        // The box's text is written into the book's own drawing1.xml, and no part named
        // sheet1_drawing.xml appears; part gives null for an absent part.
        assertTrue(DocumentFrameTest.part(file, "xl/drawings/drawing1.xml").contains("Note")
                && DocumentFrameTest.part(file, "xl/drawings/sheet1_drawing.xml") == null);
    }

    @Test
    public void aShapesOwnTextIsKeptWithTheShape() throws Exception {
        // Without txBox the shape is written back with an empty cNvSpPr and keeps its "Note" text.
        String xml = DocumentFrameTest.part(editAndSave(boxBook(new File(dir.getRoot(), "shape.xlsx"), "")), "xl/drawings/drawing1.xml");
        assertTrue(xml, xml.contains("<xdr:cNvSpPr/>") && xml.contains("<a:t>Note</a:t>"));
    }

    /** A one-sheet book whose drawing part holds a box B3 of "Note" with the shape's attributes given. */
    private static File boxBook(File book, String shape) throws Exception {
        // The anchor is column 1, row 2, zero-based, which is B3. shape is placed inside cNvSpPr:
        // " txBox=\"1\"" gives <xdr:cNvSpPr txBox="1"/>, and "" gives <xdr:cNvSpPr/>. The rels
        // entry's Type "t/drawing" is what the relationship count in the drawing-part test
        // matches.
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        return DocumentOpenTest.ooxml(book, "xl/workbook.xml", "<workbook " + x
                + " xmlns:r=\"r\"><sheets><sheet name=\"Data\" r:id=\"rId1\"/></sheets></workbook>", "xl/_rels/workbook.xml.rels",
                "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>", "xl/worksheets/sheet1.xml",
                "<worksheet " + x + " xmlns:r=\"r\"><sheetData>" + SheetGridTest.numbers(1) + "</sheetData><drawing r:id=\"rId1\"/>"
                + "</worksheet>", "xl/worksheets/_rels/sheet1.xml.rels", "<Relationships><Relationship Id=\"rId1\" Type=\"t/drawing\" "
                + "Target=\"../drawings/drawing1.xml\"/></Relationships>", "xl/drawings/drawing1.xml", "<xdr:wsDr xmlns:xdr=\"x\" "
                + "xmlns:a=\"a\"><xdr:oneCellAnchor><xdr:from><xdr:col>1</xdr:col><xdr:row>2</xdr:row></xdr:from><xdr:ext cx=\"952500\" "
                + "cy=\"476250\"/><xdr:sp><xdr:nvSpPr><xdr:cNvSpPr" + shape + "/></xdr:nvSpPr><xdr:spPr><a:prstGeom prst=\"rect\"/>"
                + "</xdr:spPr><xdr:txBody><a:p><a:r><a:t>Note</a:t></a:r></a:p></xdr:txBody></xdr:sp></xdr:oneCellAnchor></xdr:wsDr>");
    }
}
