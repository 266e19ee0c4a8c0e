// Stand-in for the document engine: table block, kept to the members the app calls.
package emo.api.table.model;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;

public class TableBlock implements WordRoot {
    public TableCell getCell(long a0, PresentationRef a1) { return null; }
    public int getStartRow() { return 0; }
    public int getEndRow() { return 0; }
}
