// Stand-in for the document engine: the spreadsheet's formula bar: the address and the active
// cell's content, the function list and the message panel.
package emo.ss.beans.formulabar;

import android.content.Context;

import emo.ss.panel.message.MessagePanel;

public class FormulaBar {
    private final FormulaBarViewInteractive view;
    private final FunctionListPane functions;
    private final MessagePanel messages;

    public FormulaBar(Context context) {
        view = new FormulaBarViewInteractive(context);
        functions = new FunctionListPane(context);
        messages = new MessagePanel(context);
    }

    public FormulaBarViewInteractive getFormulaBarViewInteractive() {
        return view;
    }

    public FunctionListPane getFuncListPane() {
        return functions;
    }

    public MessagePanel getMessagePanel() {
        return messages;
    }

    public boolean isShowFormulaBar() {
        return view.isShowFormulaBar();
    }

    public boolean isUsingFormulaBar() {
        return view.isUsingFormulaBar();
    }

    public void refreshBarStatus(int a0) { }

    public void setAddrText(String address) {
        view.setAddress(address);
    }

    public void setEnable(int a0) { }

    public void setFormulaEditorText(String text) {
        view.setContent(text);
    }

    public void setI() { }

    public void updateUIStyle() { }
}
