// Stand-in for the document engine: table view, kept to the members the app calls.
package emo.doc.table.view;

import emo.doc.table.model.TableElement;

public class TableView {
    public boolean isHidden() { return false; }
    public TableElement getTable() { return null; }
}
