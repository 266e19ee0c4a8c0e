// Stand-in for the document engine: view range, kept to the members the app calls.
package emo.ss.model.view;

public class ViewRange {
    public int getStartRow() { return 0; }
    public int getStartColumn() { return 0; }
}
