// Stand-in for the document engine: table attr util, kept to the members the app calls.
package emo.grid.util;

import emo.base.cell.CellAttr;
import emo.wp.control.WordView;

public class TableAttrUtil {
    public static CellAttr getCellAttr(WordView a0) { return null; }
}
