// Stand-in for the document engine: the style a cell shows (its own, else the workbook default).
package emo.ss1.style;

import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

public class StyleLookup {
    public static CellStyle getCellAttr(Object libSet, Sheet sheet, int row, int column) {
        CellStyle s = sheet == null ? null : sheet.getCellStyle(row, column);
        if (s == null && sheet != null && sheet.getBook() != null) {
            s = sheet.getBook().getDefAttr();
        }
        return s == null ? new CellStyle() : s;
    }
}
