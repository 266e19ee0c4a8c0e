// Stand-in for the document engine: the text document's view as its drawing objects see it.
package emo.wp.funcs.wpshape;

import android.view.ViewGroup;

import emo.api.shape.ShapeView;
import emo.wp.control.WordView;

public class WPShapeView implements ShapeView {
    private final WordView editor;
    private com.android.a.a.d.n location = new com.android.a.a.d.n.b(0, 0);

    public WPShapeView(WordView editor) {
        this.editor = editor;
    }

    public void setViewLocation(com.android.a.a.d.n.b location) {
        this.location = location;
    }

    @Override
    public com.android.a.a.d.n getViewLocation() {
        return location;
    }

    @Override
    public ViewGroup getComponent() {
        return editor;
    }

    @Override
    public int getAppType() {
        return 1;
    }

    @Override
    public double getViewScale() {
        return editor.getZoom();
    }
}
