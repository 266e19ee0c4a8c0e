// Stand-in for the document engine: formula bar, kept to the members the app calls.
package emo.ss.beans.formulabar;

import emo.ss.panel.message.MessagePanel;
public class FormulaBar {
    public FormulaBarViewInteractive getFormulaBarViewInteractive() { return null; }
    public FunctionListPane getFuncListPane() { return null; }
    public MessagePanel getMessagePanel() { return null; }
    public boolean isShowFormulaBar() { return false; }
    public boolean isUsingFormulaBar() { return false; }
    public void refreshBarStatus(int a0) { }
    public void setAddrText(String a0) { }
    public void setEnable(int a0) { }
    public void setFormulaEditorText(String a0) { }
    public void setI() { }
    public void updateUIStyle() { }
}
