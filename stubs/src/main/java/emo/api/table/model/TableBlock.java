// Stand-in for the document engine: table block, kept to the members the app calls: a table and the
// cells selected in it.
package emo.api.table.model;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;

public class TableBlock implements WordRoot {
    private final emo.graphics.shape.DrawingObject table;

    public TableBlock(emo.graphics.shape.DrawingObject table) {
        this.table = table;
    }

    /** The cells selected, as one cell spanning them. */
    public TableCell getCell(long a0, PresentationRef a1) {
        int[] s = table.selected();
        return new TableCell(new emo.doors.CellRange(s[0], s[1], s[2], s[3]));
    }

    public int getStartRow() {
        return table.selected()[0];
    }

    public int getEndRow() {
        return table.selected()[2];
    }
}
