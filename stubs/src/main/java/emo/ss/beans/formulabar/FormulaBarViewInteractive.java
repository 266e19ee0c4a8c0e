// Stand-in for the document engine: formula bar view interactive, kept to the members the app calls.
package emo.ss.beans.formulabar;

import android.view.View;

public class FormulaBarViewInteractive {
    public View getView() { return null; }
    public void hide() { }
    public void initFormulaBarSize() { }
    public void isUsingFormulaBar() { }
    public void setIsShowFormulaBar(Boolean a0) { }
    public void isShowFormulaBar() { }
}
