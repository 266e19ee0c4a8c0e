// Stand-in for the document engine: table state, kept to the members the app calls.
package emo.table.control;

public class TableState extends FTState {
    public void refreshState() { }
}
