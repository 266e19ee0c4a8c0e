// Stand-in for the document engine: wpshape view, kept to the members the app calls.
package emo.wp.funcs.wpshape;

import emo.core.shape.ItemView;

public class WPShapeView implements ItemView {
    public void setViewLocation(com.android.a.a.d.n.b a0) { }
}
