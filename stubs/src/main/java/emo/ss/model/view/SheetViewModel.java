// Stand-in for the document engine: sheet view model, kept to the members the app calls.
package emo.ss.model.view;

public class SheetViewModel {
    public int getSplitFlags() { return 0; }
    public int getSplitColumn(int a0) { return 0; }
    public int getSplitRow(int a0) { return 0; }
    public ViewRange[] getViewRanges() { return null; }
}
