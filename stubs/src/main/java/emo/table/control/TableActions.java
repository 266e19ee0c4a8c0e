// Stand-in for the document engine: table actions, kept to the members the app calls.
package emo.table.control;

import emo.wp.control.WordView;

public class TableActions {
    public void insertRows(WordView a0) { }
    public void insertColumns(WordView a0) { }
}
