// Stand-in for the document engine: spreadsheet control, the base of the sheet view, kept to the members the app calls.
package emo.ss.control;

import android.content.Context;
import android.widget.FrameLayout;
import emo.doors.CellRange;
import java.util.Vector;

public abstract class SpreadsheetControl extends FrameLayout {
    public SpreadsheetControl(Context a0) { super(a0); }
    public boolean isProtected() { return false; }
    public abstract Vector<CellRange> getSelectVector();
}
