// Stand-in for the document engine: the style a cell shows (its own, else the workbook default).
package emo.ss1.style;

import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

public class StyleLookup {
    /** The cell's own style (in the default's font name and size where it has none), else the default. */
    public static CellStyle getCellAttr(Object libSet, Sheet sheet, int row, int column) {
        CellStyle s = sheet == null ? null : sheet.getCellStyle(row, column);
        CellStyle def = sheet != null && sheet.getBook() != null ? sheet.getBook().getDefAttr() : null;
        if (s == null) {
            s = def;
        } else if (def != null && (s.fontName == null || s.fontSize == 0)) {
            s = new CellStyle(s);
            s.fontName = s.fontName == null ? def.fontName : s.fontName;
            s.fontSize = s.fontSize == 0 ? def.fontSize : s.fontSize;
        }
        return s == null ? new CellStyle() : s;
    }
}
