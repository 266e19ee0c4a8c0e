// Stand-in for the document engine: the list of the spreadsheet's functions (none are offered).
package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.View;

public class FunctionListPane {
    private final View view;

    public FunctionListPane(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    public void hideFunctions() {
        view.setVisibility(View.GONE);
    }
}
