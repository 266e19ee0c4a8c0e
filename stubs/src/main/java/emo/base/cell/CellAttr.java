// Stand-in for the document engine: cell attr, kept to the members the app calls: the cells' border colour.
package emo.base.cell;

import com.android.compat.awt.Color2;

public class CellAttr {
    private final Object borderColor;

    /** borderColor: the selected cells' border colour, null out of a table. */
    public CellAttr(Object borderColor) {
        this.borderColor = borderColor;
    }

    public Object getBorderColor() { return borderColor; }
    /** Black, a new table's borders. */
    public Object getDefaultColor() { return new Color2(0xFF000000); }
}
