// Stand-in for the document engine: table model, kept to the members the app calls: a table and the
// cells selected in it.
package emo.core.table.model;

import emo.api.table.model.TableCell;
import emo.api.text.doc.PresentationRef;
import emo.doors.CellRange;
import emo.graphics.shape.DrawingObject;

public class TableModel {
    private final DrawingObject table;

    public TableModel(DrawingObject table) {
        this.table = table;
    }

    /** The cells selected, as one cell spanning them. */
    public TableCell getCell(long a0, PresentationRef a1) {
        int[] s = table.selected();
        return new TableCell(new CellRange(s[0], s[1], s[2], s[3]));
    }
}
