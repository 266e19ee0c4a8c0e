// Stand-in for the document engine: work book, kept to the members the app calls.
package emo.ss1;

public class WorkBook extends emo.iface.sheet.BookControl {
    public void clearRangeAll() { }
    public void clearRangeValue() { }
    public void clearRangeFormat() { }
    public void initAndOpenCalc() { }
}
