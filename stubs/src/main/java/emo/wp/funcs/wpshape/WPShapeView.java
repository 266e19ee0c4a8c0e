// Stand-in for the document engine: the text document's view as its drawing objects see it.
package emo.wp.funcs.wpshape;

import android.view.ViewGroup;

import com.android.awt.geom.point.Point2D;
import emo.api.shape.ShapeView;
import emo.wp.control.WordView;

public class WPShapeView implements ShapeView {
    private final WordView editor;
    private Point2D location = new Point2D.Float(0, 0);

    public WPShapeView(WordView editor) {
        this.editor = editor;
    }

    public void setViewLocation(Point2D.Float location) {
        this.location = location;
    }

    @Override
    public Point2D getViewLocation() {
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
