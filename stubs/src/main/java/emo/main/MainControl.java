// Stand-in for the document engine: main control, kept to the members the app calls.
package emo.main;

import android.app.Activity;
import emo.draw.control.ShapeAttributeManager;
import emo.ss.beans.formulabar.FormulaBar;
import emo.ss.main.SsMainControl;

public class MainControl {
    public FormulaBar formulaBar;
    public MainControl() {}
    public ShapeAttributeManager getAutoShapeManager() { return null; }
    public SsMainControl getSsMainControl() { return null; }
    public FormulaBar getFormulaBar() { return null; }
    public void setInSelectRange(boolean a0) { }
    public void initFormularBar(Activity a0) { }
}
