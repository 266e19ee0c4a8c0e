// Stand-in for the document engine: filter panel listener, kept to the members the app calls.
package emo.ss.model.filter;

import emo.ss.control.SpreadsheetView;

public class FilterPanelListener {
    public void applyFilter(SpreadsheetView a0, int a1, int a2, int a3, int a4, Object a5, boolean a6) { }
}
