// Stand-in for the document engine: formula bar, kept to the members the app calls.
package emo.ss.beans.formulabar;

public class FormulaBar {
    public Object getFormulaBarViewInteractive() { return null; }
    public Object getFuncListPane() { return null; }
    public Object getMessagePanel() { return null; }
    public boolean isShowFormulaBar() { return false; }
    public boolean isUsingFormulaBar() { return false; }
    public void refreshBarStatus() { }
    public void setAddrText() { }
    public void setEnable() { }
    public void setFormulaEditorText() { }
    public void setI() { }
    public void updateUIStyle() { }
}
