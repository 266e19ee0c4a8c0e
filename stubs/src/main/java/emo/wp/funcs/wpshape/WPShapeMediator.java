// Stand-in for the document engine: the drawing-object mediator of a text document's view; the
// stand-in holds no drawing objects, only the ink list drawn over the pages.
package emo.wp.funcs.wpshape;

import emo.api.shape.ShapeView;
import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;
import emo.wp.control.WordView;

import java.util.ArrayList;
import java.util.List;

public class WPShapeMediator implements ViewMediator {
    private final WPShapeView view;
    private final WPShapeModel model;
    private final List list = new ArrayList();

    public WPShapeMediator(WordView editor) {
        view = new WPShapeView(editor);
        model = new WPShapeModel(this);
    }

    public void clearList() {
        list.clear();
    }

    public void setMouseInEditor(boolean a0) { }

    @Override
    public ShapeView getView() {
        return view;
    }

    @Override
    public WPShapeModel getModel() {
        return model;
    }

    public int getLayerIndex(int a0) { return 0; }

    /** The ink strokes drawn over the document. */
    public List getList() {
        return list;
    }

    /** Drawing objects are anchored at the document start. */
    public long getInsertObjectOffset1(ShapeObject object) {
        return 0;
    }

    public void editChartDataSource(boolean a0, int a1, String a2) { }
}
