// Stand-in for the document engine: style lookup, kept to the members the app calls.
package emo.ss1.style;

import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

public class StyleLookup {
    public static CellStyle getCellAttr(Object a0, Sheet a1, Object a2, Object a3) { return null; }
}
