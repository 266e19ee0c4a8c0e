/*
 * Builds a small four-row workbook in a temporary folder and opens it for editing through helpers
 * of other test classes. Each test then checks the text the sheet shows after a sort, after an
 * action followed by a save and reopen, or after a number-format change. Each test calls open
 * first, which writes the file, stores the frame and file in fields, and returns the sheet with
 * the chosen cell active. Assertions read cells by zero-based row and column.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.ss1.RowMetrics;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Values the sheet shows after an edit: sort below a header row, a formula showing text, decimals rounded half up. */
@RunWith(RobolectricTestRunner.class)
public class SheetValuesTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private AppFrameActivity frame;
    private File file;

    /**
     * A1:B4 Qty/Item over 30 Limes, 10 Pears, 20 Figs, C1 = 1.45, D1:D4 Twice over =A2*2 ..., E1 = B2 (its cached text "Limes"),
     * opened in edit mode with the panel shown and the cell active.
     */
    private RowMetrics open(int row, int column) throws Exception {
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        // Row 1 is a text header plus C1's plain number and E1, which holds a formula on B2
        // together with a cached string value; the second test checks E1.
        StringBuilder rows = new StringBuilder("<row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Qty</t></is></c><c r=\"B1\" "
                + "t=\"inlineStr\"><is><t>Item</t></is></c><c r=\"C1\"><v>1.45</v></c><c r=\"D1\" t=\"inlineStr\"><is><t>Twice</t></is></c><c r=\"E1\" t=\"str\"><f>B2</f><v>Limes</v></c></row>");
        String[] items = {"30", "Limes", "10", "Pears", "20", "Figs"};
        for (int r = 2; r <= 4; r++) {
            // Row r takes items[2r-4] and items[2r-3]: r=2 gives 30 and Limes, r=3 gives 10 and
            // Pears, r=4 gives 20 and Figs. D r holds =A r*2 with no cached value, so D2 to D4
            // work out to 60, 20 and 40.
            rows.append("<row r=\"" + r + "\"><c r=\"A" + r + "\"><v>" + items[2 * r - 4] + "</v></c><c r=\"B" + r
                    + "\" t=\"inlineStr\"><is><t>" + items[2 * r - 3] + "</t></is></c><c r=\"D" + r + "\"><f>A" + r + "*2</f></c></row>");
        }
        file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "fruit.xlsx"), "xl/workbook.xml", "<workbook " + x
                + " xmlns:r=\"r\"><sheets><sheet name=\"Fruit\" r:id=\"rId1\"/></sheets></workbook>", "xl/_rels/workbook.xml.rels",
                "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                "xl/worksheets/sheet1.xml", "<worksheet " + x + "><sheetData>" + rows + "</sheetData></worksheet>");
        frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.expand(frame);
        RowMetrics sheet = SheetToolsTest.sheet();
        // Row and column are zero-based, as in getCellText, so (2, 3) is D3 and (0, 2) is C1.
        sheet.setActiveCell(row, column);
        return sheet;
    }

    private static String column(RowMetrics sheet, int c) {
        // Joins the four rows of column c with single spaces, header first, so a whole column is
        // compared as one string.
        return sheet.getCellText(0, c) + " " + sheet.getCellText(1, c) + " " + sheet.getCellText(2, c) + " " + sheet.getCellText(3, c);
    }

    @Test
    public void sortKeepsATextHeaderRowOverTheColumnsFormulasOnTop() throws Exception {
        RowMetrics sheet = open(2, 3);
        DocumentPanelsTest.choose(frame, "View");
        // Runs the main looper's queued work so the View panel's options exist before one is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.yozo_ui_ss_option_id_ascend).performClick();
        // Ascending order keeps row 0 as a header and gives the rows 10 Pears, 20 Figs, 30 Limes.
        // Each D formula still doubles its own row, giving 20 40 60.
        assertEquals("Qty 10 20 30", column(sheet, 0));
        assertEquals("Item Pears Figs Limes", column(sheet, 1));
        assertEquals("Twice 20 40 60", column(sheet, 3));
        frame.findViewById(R.id.yozo_ui_ss_option_id_descend).performClick();
        assertEquals("Qty 30 20 10", column(sheet, 0));
    }

    @Test
    public void aFormulaReferringToATextCellShowsItsTextAfterAnEditAndReopening() throws Exception {
        RowMetrics sheet = open(2, 0);
        assertEquals("Limes", sheet.getCellText(0, 4));
        // After the action with code 218, E1 must still show B2's text.
        frame.performAction(218, 0xFF4A90E2);
        assertEquals("Limes", sheet.getCellText(0, 4));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        // Lets the save's posted work finish before the file is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        DocumentOpenTest.open(file);
        // Read from the reopened file: the saved E1 still yields Limes.
        assertEquals("Limes", SheetToolsTest.sheet().getCellText(0, 4));
    }

    @Test
    public void fewerDecimalsRoundsHalfUpFromTheNumberAsWritten() throws Exception {
        RowMetrics sheet = open(0, 2);
        View formats = frame.findViewById(R.id.yozo_ui_ss_option_id_number_format);
        ((View) DocumentPanelsTest.find(formats, "Fewer decimals").getParent()).performClick();
        // As a double, 1.45 is slightly under 1.45, so rounding the binary value would give 1.4.
        // The expected 1.5 means the decimal digits as written are rounded half up.
        assertEquals("1.5", sheet.getCellText(0, 2));
    }
}
