// Stand-in for the document engine: lock util, kept to the members the app calls.
package emo.table.control;

import android.view.View;

public class LockUtil {
    public static boolean isLocked(View a0) { return false; }
}
