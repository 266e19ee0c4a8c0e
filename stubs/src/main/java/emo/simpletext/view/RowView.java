// Stand-in for the document engine: row view, kept to the members the app calls.
package emo.simpletext.view;

import com.android.compat.awt.Bounds;
import emo.doc.text.view.ViewNode;

public class RowView {
    public int getLayoutSpan(byte a0) { return 0; }
    public int getLayoutLocation(byte a0) { return 0; }
    public Bounds modelToView(long a0, boolean a1, Bounds a2) { return null; }
    public ViewNode getParent() { return null; }
}
