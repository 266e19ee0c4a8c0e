// Stand-in for the document engine: ftstate, kept to the members the app calls.
package emo.table.control;

public class FTState {
    public int getType() { return 0; }
    public void updateState() { }
    public void reset() { }
}
