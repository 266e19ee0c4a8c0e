/*
 * Each test builds a one-sheet workbook whose cell (2, 1) holds 1234.5678 and is the active cell.
 * It sends a setting through NumberFormatter.instance.applyFormat and reads the result back from
 * that cell's CellStyle as formatCode and formatCategory.
 */
package emo.format;

import static org.junit.Assert.assertEquals;

import emo.ss1.RowMetrics;
import emo.ss1.WorkBook;
import emo.style.CellStyle;

import org.junit.Before;
import org.junit.Test;

/**
 * The number-format settings the sheet's panels send are turned into format codes on the selected
 * cells, starting from what the cell already shows.
 */
public class NumberFormatterTest {
    private WorkBook book;
    private RowMetrics sheet;

    @Before
    public void oneSelectedCell() {
        book = new WorkBook();
        sheet = book.addSheet("Sheet1");
        sheet.setCellValue(2, 1, 1234.5678);
        sheet.setActiveCell(2, 1);
    }

    private CellStyle selectedCell() {
        return sheet.getCellStyle(2, 1);
    }

    @Test
    public void decimalPlacesOnAGeneralCellGiveANumberFormat() {
        NumberFormatter.instance.applyFormat(book, 180, 3);

        assertEquals("#0.000_ ", selectedCell().formatCode);
        assertEquals(1, selectedCell().formatCategory);
    }

    @Test
    public void oneMoreDecimalKeepsTheCellsCurrency() {
        NumberFormatter.instance.applyFormat(book, 187, null);
        assertEquals(2, selectedCell().formatCategory);

        // This call starts from the category 2 style left by the call above, so the expected code
        // depends on that first call having run.
        NumberFormatter.instance.applyFormat(book, 206, 1);

        assertEquals("\uffe5#,##0.000", selectedCell().formatCode);
        assertEquals(2, selectedCell().formatCategory);
    }
}
