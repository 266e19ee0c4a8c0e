// Stand-in for the document engine: select border, kept to the members the app calls.
package emo.ss.beans.border;

public class SelectBorder {
    public int getEndColumn() { return 0; }
    public int getStartColumn() { return 0; }
    public int getEndRow() { return 0; }
    public int getStartRow() { return 0; }
    public void reset(int a0, int a1) { }
    public emo.doors.CellRange[] getRanges() { return null; }
    public void setActive(boolean a0) { }
    public void refresh() { }
    public void moveTo(int a0, int a1) { }
}
