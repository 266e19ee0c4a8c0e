// Stand-in for the document engine: page action, kept to the members the app calls.
package emo.wp.action.page;

import android.view.View;

public class PageAction {
    public static Object getValue(View a0) { return null; }
}
