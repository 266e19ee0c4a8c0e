// Stand-in for the document engine: table attr util, kept to the members the app calls.
package emo.grid.util;

import com.android.compat.awt.Color2;
import emo.base.cell.CellAttr;
import emo.graphics.shape.DrawingObject;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordView;

public class TableAttrUtil {
    /** The attributes of the first selected cell of the table at the caret. */
    public static CellAttr getCellAttr(WordView a0) {
        int[] f = WordActionManager.cell(a0);
        return new CellAttr(f == null ? null : new Color2(f[DrawingObject.SIDE_COLOR]));
    }
}
