// Stand-in for the document engine: ss main control, kept to the members the app calls.
package emo.ss.main;

import emo.ss.control.SpreadsheetView;
import android.view.View;
import emo.ss.control.FormulaToolbar;

public class SsMainControl {
    public FormulaToolbar formulaToolbar;
    public View getActiveEditor() { return null; }
    public void setPanelVisible(boolean a0) { }
    public void attachView(SpreadsheetView a0, int a1) { }
    public boolean isAttached() { return false; }
    public Object getEditor() { return null; }
}
