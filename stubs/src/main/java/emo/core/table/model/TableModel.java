// Stand-in for the document engine: table model, kept to the members the app calls.
package emo.core.table.model;

import emo.api.table.model.TableCell;
import emo.api.text.doc.PresentationRef;

public class TableModel {
    public TableCell getCell(long a0, PresentationRef a1) { return null; }
}
