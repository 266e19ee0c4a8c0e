// Stand-in for the document engine: view lock, kept to the members the app calls.
package emo.ss.model.merge;

import emo.ss.control.SpreadsheetView;

public class ViewLock {
    public static void apply(SpreadsheetView a0, boolean a1) { }
}
