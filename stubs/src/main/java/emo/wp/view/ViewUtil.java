// Stand-in for the document engine: view util, kept to the members the app calls.
package emo.wp.view;

import com.android.compat.awt.Bounds;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.view.LayoutView;
import emo.simpletext.view.RowView;

public class ViewUtil {
    public static void getOffsetBounds(long a0, boolean a1, Bounds a2, TextEditor a3) { }
    public static RowView findRowView(TextEditor a0, long a1, boolean a2, boolean a3) { return null; }
    public static void getRootLocation(TextRoot a0, Bounds a1) { }
    /** On a slide, the text box selected: its frame in the slide's editor (which fills the slide view). */
    public static LayoutView findLayoutView(TextEditor a0, long a1, boolean a2) {
        if (!(a0.getParent() instanceof emo.presentation.view.PageView)) {
            return null;
        }
        android.graphics.RectF f = ((emo.presentation.view.PageView) a0.getParent()).getBoxFrame();
        return new LayoutView() {
            @Override
            public int getLayoutSpan(byte axis) {
                return (int) f.height();
            }

            @Override
            public Bounds modelToView(long offset, boolean end, Bounds b) {
                b.setBounds((int) f.left, (int) f.top, (int) f.width(), (int) f.height());
                return b;
            }
        };
    }
}
