// Stand-in for the document engine: fill helper, kept to the members the app calls.
package emo.ss.model.paste;

import emo.ss.control.SpreadsheetView;

public class FillHelper {
    public FillHelper(SpreadsheetView a0) {}
    public void setWrapped(boolean a0) { }
    public void fillNext() { }
    public void fillPrevious() { }
}
