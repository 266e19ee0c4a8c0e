// Stand-in for the document engine: enter key handler, kept to the members the app calls.
package emo.ss.control.key;

import emo.ss.control.SpreadsheetView;

public class EnterKeyHandler {
    public static void moveAfterEnter(SpreadsheetView a0, int a1) { }
}
