// Stand-in for the document engine: formula toolbar, kept to the members the app calls.
package emo.ss.control;

import android.content.Context;
import android.view.View;

public class FormulaToolbar extends View {
    public FormulaToolbar(Context a0) { super(a0); }

    /** It has no tools here, so it takes no room below the sheet. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), 0);
    }
}
