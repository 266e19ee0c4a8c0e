// Stand-in for the document engine: spreadsheet control, kept to the members the app calls.
package emo.ss.control;

import android.content.Context;
import android.view.View;
import emo.pg.animatic.SlideShowList;

public class SpreadsheetControl extends View {
    public SpreadsheetControl(Context a0) { super(a0); }
    public boolean isProtected() { return false; }
    public SlideShowList getSelectVector() { return null; }
}
