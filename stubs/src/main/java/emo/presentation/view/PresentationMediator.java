// Stand-in for the document engine: the mediator of a presentation's slide view.
package emo.presentation.view;

import android.app.ActivityThread;

import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;
import emo.doc.shape.SolidObject;
import emo.pg.model.PageModel;

public class PresentationMediator implements emo.draw.control.ViewMediator {
    private final PageModel model;
    private PageView view;

    public PresentationMediator(PageModel model) {
        this.model = model;
        model.setMediator(this);
    }

    /** The slide view; made on first use. */
    @Override
    public PageView getView() {
        if (view == null) {
            view = new PageView(ActivityThread.currentApplication(), model, this);
        }
        return view;
    }

    @Override
    public ItemModel getModel() {
        return model;
    }

    public void stopTableEdit(boolean a0) { }

    /** The picture, shape, table, chart or text box (selected by its frame) selected on the slide, or null. */
    public SolidObject[] getSelectedObjects() {
        if (model.getFramedBox() != null) {
            return new SolidObject[] {model.getFramedBox()};
        }
        return model.getSelectedObject() == null ? null : new SolidObject[] {model.getSelectedObject()};
    }

    /** The width, then the height in pixels of the selected object or text box: one edit when the height comes. */
    @Override
    public void formatAutoShapeWidth_Height(boolean width, float px) {
        if (model.getFramedBox() == null) {
            emo.draw.control.ViewMediator.super.formatAutoShapeWidth_Height(width, px);
        } else if (width) {
            boxWidth = px;
        } else {
            model.changeBox(b -> {
                b.place[2] = boxWidth > 0 ? boxWidth : b.place[2];
                b.place[3] = px > 0 ? px : b.place[3];
            });
        }
    }

    private float boxWidth;

    /** The text margins (centimetres) of the selected shape or text box. */
    @Override
    public void method_formatTextMargin(float top, float bottom, float left, float right) {
        if (model.getFramedBox() == null) {
            emo.draw.control.ViewMediator.super.method_formatTextMargin(top, bottom, left, right);
        } else {
            model.changeBox(b -> emo.graphics.shape.ShapeAlignUtil.setInsets(b.insets, top, bottom, left, right));
        }
    }

    public ShapeObject[] getSelectedObjects(int a0) {
        return getSelectedObjects();
    }

    /** The selected object changed as an edit of the slides. */
    @Override
    public void changeSelected(java.util.function.Consumer<emo.graphics.shape.DrawingObject> change) {
        model.changeObject(change);
    }

    public void restoreFocus() { }

    public void dispose() { }
}
