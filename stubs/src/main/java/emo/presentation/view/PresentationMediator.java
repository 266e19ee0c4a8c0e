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

    /** The picture, shape, table or chart selected on the slide, or null. */
    public SolidObject[] getSelectedObjects() {
        return model.getSelectedObject() == null ? null : new SolidObject[] {model.getSelectedObject()};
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
