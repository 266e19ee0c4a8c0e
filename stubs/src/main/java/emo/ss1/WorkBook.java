// Stand-in for the document engine: work book, kept to the members the app calls.
package emo.ss1;

public class WorkBook extends emo.iface.sheet.BookControl {
    public void clearRangeAll() {
        clear(true, true);
    }

    public void clearRangeValue() {
        clear(true, false);
    }

    public void clearRangeFormat() {
        clear(false, true);
    }

    private void clear(boolean values, boolean formats) {
        edit(() -> {
            for (emo.doors.CellRange r : getSheet().getSelectRanges()) {
                ((RowMetrics) getSheet()).clear(r, values, formats);
            }
        });
    }
    public void initAndOpenCalc() { }
}
