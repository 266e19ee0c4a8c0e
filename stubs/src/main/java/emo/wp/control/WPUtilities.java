// Stand-in for the document engine: wputilities, kept to the members the app calls.
package emo.wp.control;

import android.view.View;

public class WPUtilities {
    public static View getActiveEditor() { return null; }
}
