// Stand-in for the document engine: function list pane, kept to the members the app calls.
package emo.ss.beans.formulabar;

import android.view.View;

public class FunctionListPane {
    public View getView() { return null; }
    public void hideFunctions() { }
}
