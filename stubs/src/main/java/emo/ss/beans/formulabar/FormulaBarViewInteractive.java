// Stand-in for the document engine: formula bar view interactive, kept to the members the app calls.
package emo.ss.beans.formulabar;

import android.view.View;

public class FormulaBarViewInteractive {
    public View getView() { return null; }
    public void hide() { }
    public void initFormulaBarSize() { }
    public boolean isUsingFormulaBar() { return false; }
    public void setIsShowFormulaBar(Boolean a0) { }
    public boolean isShowFormulaBar() { return false; }
}
