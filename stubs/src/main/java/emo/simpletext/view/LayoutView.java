// Stand-in for the document engine: the layout view interface, kept to the members the app calls.
package emo.simpletext.view;

import com.android.compat.awt.Bounds;
import emo.doc.text.view.ViewNode;

public interface LayoutView {
    default int getLayoutSpan(byte a0) { return 0; }
    default int getLayoutLocation(byte a0) { return 0; }
    default Bounds modelToView(long a0, boolean a1, Bounds a2) { return null; }
    default ViewNode getParent() { return null; }
}
