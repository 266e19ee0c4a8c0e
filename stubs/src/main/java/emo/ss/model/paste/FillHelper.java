// Stand-in for the document engine: wraps the selected cells' text and changes their number of
// decimals, each an edit of the workbook's history.
package emo.ss.model.paste;

import emo.doors.CellRange;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FillHelper {
    // a number's digits in a format code: its whole part and its decimals
    private static final Pattern DIGITS = Pattern.compile("(?<![0.])0+(\\.0+)?");
    private final SpreadsheetView view;

    public FillHelper(SpreadsheetView a0) {
        view = a0;
    }

    /** Wraps (or unwraps) the selected cells' text; their rows take the height of their lines. */
    public void setWrapped(boolean a0) {
        CellStyle style = new CellStyle();
        style.wrapText = a0;
        style.wrapTextSet = true;
        RowMetrics sheet = (RowMetrics) view.getActiveSheet();
        Vector<CellRange> ranges = new Vector<>(sheet.getSelectRanges());
        view.getModel().edit(() -> {
            apply(sheet, ranges, style);
            view.getModel().fitRows(ranges);
        });
    }

    /** One decimal more in the active cell's number format, for the selected cells. */
    public void fillNext() {
        setDecimals(true);
    }

    /** One decimal less. */
    public void fillPrevious() {
        setDecimals(false);
    }

    /**
     * The active cell's format with one decimal more or less (General counts the decimals the cell
     * shows: 3.5 becomes 0.00, then 0.0), given to the selected cells.
     */
    private void setDecimals(boolean more) {
        RowMetrics sheet = (RowMetrics) view.getActiveSheet();
        int row = sheet.getActiveRow(), column = sheet.getActiveColumn();
        CellStyle own = sheet.getCellStyle(row, column);
        String code = own == null || own.formatCode == null ? "General" : own.formatCode;
        if (code.equalsIgnoreCase("General")) {
            String shown = sheet.getCellText(row, column);
            int decimals = shown.indexOf('.') < 0 ? 0 : shown.length() - shown.indexOf('.') - 1;
            code = decimals == 0 ? "0" : "0." + "0".repeat(decimals);
        }
        Matcher m = DIGITS.matcher(code);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String digits = m.group();
            String to = more ? digits + (m.group(1) == null ? ".0" : "0")
                    : m.group(1) == null ? digits : m.group(1).length() == 2 ? digits.substring(0, digits.length() - 2)
                    : digits.substring(0, digits.length() - 1);
            m.appendReplacement(out, to);
        }
        CellStyle style = new CellStyle();
        style.hasFormat = true;
        style.formatCode = m.appendTail(out).toString();
        style.formatCategory = own == null || own.formatCategory == 0 ? 1 : own.formatCategory;
        Vector<CellRange> ranges = new Vector<>(sheet.getSelectRanges());
        view.getModel().edit(() -> apply(sheet, ranges, style));
    }

    private static void apply(RowMetrics sheet, Vector<CellRange> ranges, CellStyle style) {
        for (CellRange r : ranges) {
            for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
                for (int column = r.getStartColumn(); column <= r.getEndColumn(); column++) {
                    sheet.applyStyle(row, column, style);
                }
            }
        }
    }
}
