// Stand-in for the document engine: view filter, kept to the members the app calls.
package emo.ss.control.view;

import android.view.View;

public class ViewFilter {
    public static boolean accepts(View a0, int a1) { return false; }
}
