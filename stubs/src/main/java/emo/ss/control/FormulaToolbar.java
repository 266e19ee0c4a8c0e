// Stand-in for the document engine: formula toolbar, kept to the members the app calls.
package emo.ss.control;

import android.content.Context;
import android.view.View;

public class FormulaToolbar extends View {
    public FormulaToolbar(Context a0) { super(a0); }
}
