/*
 * Works the sheet panels' tools on one small workbook and checks their effect. The tools are wrap,
 * decimals, fit width and height, table styles, sort and find. Each test calls open, which writes
 * data.xlsx, opens it for editing with the panel expanded and sets the active cell. The test then
 * clicks panel items or sends frame actions and checks the model, pixels drawn on screen, undo, or
 * what saveAndReopen reads from the saved file. open sets the frame and file fields that
 * saveAndReopen and undo depend on, so it must come first.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.doors.CellRange;
import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sheet panels' tools: wrap, decimals, fit sizes, table styles, sort and find, through the frame. */
@RunWith(RobolectricTestRunner.class)
public class SheetToolsTest {
    /**
     * Each test writes data.xlsx into its own fresh folder.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * C3's text: unwrapped it is drawn past column C, and its measured width is the expected fit
     * width.
     */
    static final String LONG = "Deliveries arrive on Mondays and Thursdays";

    /** Sheet "Data": A1:A4 = 30, 10, 40, 20, C1 = 3.5, C3 = a long text, E1 = A2+1. */
    static File data(File file) throws Exception {
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        // Row 1 also holds C1 = 3.5 and E1's formula A2+1, which has no cached value. Column B
        // stays empty, so column A's numbers stand apart from C.
        return DocumentOpenTest.ooxml(file, "xl/workbook.xml", "<workbook " + x + " xmlns:r=\"r\"><sheets><sheet name=\"Data\" "
                + "r:id=\"rId1\"/></sheets></workbook>", "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" "
                + "Target=\"worksheets/sheet1.xml\"/></Relationships>", "xl/worksheets/sheet1.xml", "<worksheet " + x + "><sheetData>"
                + "<row r=\"1\"><c r=\"A1\"><v>30</v></c><c r=\"C1\"><v>3.5</v></c><c r=\"E1\"><f>A2+1</f></c></row>"
                + "<row r=\"2\"><c r=\"A2\"><v>10</v></c></row><row r=\"3\"><c r=\"A3\"><v>40</v></c><c r=\"C3\" t=\"inlineStr\">"
                + "<is><t>" + LONG + "</t></is></c></row><row r=\"4\"><c r=\"A4\"><v>20</v></c></row></sheetData></worksheet>");
    }

    /**
     * Set by open and used by saveAndReopen and undo.
     */
    private AppFrameActivity frame;
    private File file;

    /** The workbook opened in edit mode with its panel shown, the cell active. */
    private RowMetrics open(int row, int column) throws Exception {
        file = data(new File(dir.getRoot(), "data.xlsx"));
        frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.expand(frame);
        RowMetrics sheet = sheet();
        // Tools act on the active cell or the region around it.
        sheet.setActiveCell(row, column);
        return sheet;
    }

    static RowMetrics sheet() {
        return (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
    }

    /** Saves over the file and opens it again: its sheet. */
    private RowMetrics saveAndReopen() throws Exception {
        // The save writes over the same file, and the reopened sheet comes from that file alone.
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentOpenTest.open(file);
        return sheet();
    }

    private void undo() {
        // Runs posted work before and after the click, so the undone state is in place when read.
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dark pixels of the grid's cell, or of the cell's row from the cell's right edge to the next column's end. */
    private static int ink(int row, int column, boolean right) {
        SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        Bitmap shot = DocumentFrameTest.shown(grid);
        // The scan starts 4 px inside the cell's left edge, or 4 px past its right edge when right
        // is set. For a column at 100 px, 80 wide, that is 104 to 176, or 184 to 256.
        int x = grid.getRowHeaderWidth() + grid.getColumnX(0, column, false) + (right ? grid.getColumnWidth(column) + 4 : 4);
        // Rows are scanned from 2 px below the cell's top to 2 px above its bottom.
        int y = grid.getColumnHeaderHeight() + grid.getRowY(0, row, false);
        // The span is the column's own width less 8, clipped to the bitmap; a pixel counts as dark
        // when its red channel is under 100.
        return DocumentFrameTest.pixels(shot, x, y + 2, Math.min(shot.getWidth(), x + grid.getColumnWidth(column) - 8),
                Math.min(shot.getHeight(), y + grid.getRowHeight(row) - 2),
                c -> android.graphics.Color.red(c) < 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrappedTextIsDrawnOnLinesWithinItsCellReadBackAndSaved() throws Exception {
        RowMetrics sheet = open(2, 2);
        // Before wrapping, the long text is drawn to the right of C3.
        assertTrue(ink(2, 2, true) > 0);
        frame.findViewById(R.id.yozo_ui_ss_option_id_auto_wrap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Action 272 reads true once wrap is on.
        assertEquals(true, frame.getActionValue(272));
        // the row grows to the lines, drawn in the cell, none beside it
        assertTrue(sheet.getRowHeight(2) >= 3 * RowMetrics.ROW_HEIGHT / 2);
        assertTrue(ink(2, 2, false) > 0);
        assertEquals(0, ink(2, 2, true));
        sheet = saveAndReopen();
        // The saved style carries wrapText, and the reopened cell's style has it too.
        assertTrue(DocumentFrameTest.part(file, "xl/styles.xml").contains("<alignment wrapText=\"1\"/>"));
        assertTrue(sheet.getCellStyle(2, 2).wrapText);
    }

    @Test
    public void moreAndFewerDecimalsShowTheNumberSoAndAreSavedAsItsFormat() throws Exception {
        RowMetrics sheet = open(0, 2);
        View formats = frame.findViewById(R.id.yozo_ui_ss_option_id_number_format);
        ((View) DocumentPanelsTest.find(formats, "More decimals").getParent()).performClick();
        // The clickable item is the label's parent; one more decimal shows 3.5 as 3.50.
        assertEquals("3.50", sheet.getCellText(0, 2));
        ((View) DocumentPanelsTest.find(formats, "Fewer decimals").getParent()).performClick();
        assertEquals("3.5", sheet.getCellText(0, 2));
        sheet = saveAndReopen();
        // Back at one decimal, the saved number format is 0.0, and the reopened cell shows 3.5.
        assertTrue(DocumentFrameTest.part(file, "xl/styles.xml").contains("formatCode=\"0.0\""));
        assertEquals("3.5", sheet.getCellText(0, 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fitColumnWidthAndRowHeightTakeTheContentsSizeAndAreSaved() throws Exception {
        RowMetrics sheet = open(2, 2);
        frame.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_width).performClick();
        android.graphics.Paint text = new android.graphics.Paint();
        SpreadsheetView.setCellFont(text, null, 1);
        // The expected width is the text's width measured with the cell font, plus 8, rounded up.
        assertEquals(Math.ceil(text.measureText(LONG) + 8), sheet.getColumnWidth(2), 0);
        // a larger font: the row takes its height
        frame.getViewController().performAction(115, 28f);
        frame.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_height).performClick();
        // The fitted row is taller than two default rows less 8.
        assertTrue(sheet.getRowHeight(2) > 2 * RowMetrics.ROW_HEIGHT - 8);
        int width = sheet.getColumnWidth(2), height = sheet.getRowHeight(2);

        sheet = saveAndReopen();
        String cells = DocumentFrameTest.part(file, "xl/worksheets/sheet1.xml");
        assertTrue(cells, cells.contains("<col min=\"3\" max=\"3\" width=\"") && cells.contains("<row r=\"3\" ht=\""));
        // After reopening, the width may differ by one, while the height must match exactly.
        assertTrue(Math.abs(sheet.getColumnWidth(2) - width) <= 1 && sheet.getRowHeight(2) == height);
    }

    @Test
    public void tableStyleGivesTheRegionHeaderBandsBordersAndFontsAsOneEdit() throws Exception {
        // A2 is inside A1:A4, which empty column B and the empty row 5 bound.
        RowMetrics sheet = open(1, 0);
        ((View) DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_ss_option_id_table_style), "Style 1").getParent()).performClick();
        CellStyle header = sheet.getCellStyle(0, 0), band = sheet.getCellStyle(1, 0), plain = sheet.getCellStyle(2, 0);
        // The mask drops the alpha byte, so only the RGB is compared with white.
        assertTrue(header.bold && header.fillColor != null && (header.fontColor.getRGB() & 0xFFFFFF) == 0xFFFFFF);
        // Row 2 is a band with a fill, and row 3 is left without one.
        assertTrue(band.fillColor != null && !band.bold && plain.fillColor == null);
        // The style reaches A4, with bottomType 0, but not A5 or C1.
        assertTrue(sheet.getCellStyle(3, 0).bottomType == 0 && sheet.getCellStyle(4, 0) == null && sheet.getCellStyle(0, 2) == null);
        // A single undo clears the whole style, which shows it was one edit.
        undo();
        assertTrue(sheet.getCellStyle(0, 0) == null && sheet.getCellStyle(1, 0) == null);
        // The style is applied again by action this time, then saved and read back.
        frame.getViewController().performAction(117, 46);
        sheet = saveAndReopen();
        String styles = DocumentFrameTest.part(file, "xl/styles.xml");
        // The styles part holds the header's bold white font and the band's fill colour.
        assertTrue(styles, styles.contains("<b/><color rgb=\"FFFFFFFF\"/>") && styles.contains("<fgColor rgb=\"FF4472C4\"/>"));
        assertTrue(sheet.getCellStyle(0, 0).bold && sheet.getCellStyle(1, 0).fillColor != null);

        // a whole column is refused with a message
        sheet.select(new CellRange(0, 0, 1048575, 0));
        // Row 1048575 is the last row of an xlsx sheet, so the selection is all of column A.
        frame.getViewController().performAction(117, 18);
        assertEquals(frame.getString(R.string.w1_auto_format), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void sortOrdersTheRegionsRowsByTheActiveColumnAndFormulasFollowThem() throws Exception {
        // A3 is active inside A1:A4, so the sort orders those four rows by column A.
        RowMetrics sheet = open(2, 0);
        DocumentPanelsTest.choose(frame, "View");
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.yozo_ui_ss_option_id_ascend).performClick();
        assertEquals("10 20 30 40", column(sheet));
        // E1 still adds one to the 10, now in A1
        assertEquals("=A1+1", sheet.getFormula(0, 4));
        // E1 refers to the 10, which was in A2 and is now in A1, so its formula becomes =A1+1 and
        // evaluates to 11.
        assertEquals("11", sheet.getCellText(0, 4));
        frame.findViewById(R.id.yozo_ui_ss_option_id_descend).performClick();
        assertEquals("40 30 20 10", column(sheet));
        // Sorting descending moves the 10 to A4, and E1's formula follows it there.
        assertEquals("=A4+1", sheet.getFormula(0, 4));
        // Undo takes back only the descending sort.
        undo();
        assertEquals("10 20 30 40", column(sheet));
        sheet = saveAndReopen();
        assertEquals("10 20 30 40", column(sheet));
        // After reopening, the formula still evaluates to 11 from A1.
        assertEquals("11", sheet.getCellText(0, 4));
    }

    private static String column(RowMetrics sheet) {
        // Column A's four values, space-separated, for comparing order in one assertion.
        return sheet.getCellText(0, 0) + " " + sheet.getCellText(1, 0) + " " + sheet.getCellText(2, 0) + " " + sheet.getCellText(3, 0);
    }

    @Test
    public void findWithNoMatchSaysSo() throws Exception {
        open(0, 0);
        ((EditText) frame.findViewById(R.id.yozo_ui_et_find_content)).setText("Zebra");
        frame.findViewById(R.id.yozo_ui_iv_icon_search).performClick();
        // No cell holds "Zebra", so find next raises a dialog with the no-match message.
        frame.findViewById(R.id.yozo_ui_iv_find_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frame.getString(R.string.w10064), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
