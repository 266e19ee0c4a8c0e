// Stand-in for the document engine: view util, kept to the members the app calls.
package emo.wp.view;

import com.android.compat.awt.Bounds;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.view.LayoutView;
import emo.simpletext.view.RowView;

public class ViewUtil {
    public static void getOffsetBounds(long a0, boolean a1, com.android.a.a.ae a2, TextEditor a3) { }
    public static RowView findRowView(TextEditor a0, long a1, boolean a2, boolean a3) { return null; }
    public static void getRootLocation(TextRoot a0, Bounds a1) { }
    public static LayoutView findLayoutView(TextEditor a0, long a1, boolean a2) { return null; }
}
