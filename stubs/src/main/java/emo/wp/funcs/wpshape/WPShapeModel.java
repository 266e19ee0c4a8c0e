// Stand-in for the document engine: the drawing objects of a text document.
package emo.wp.funcs.wpshape;

import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;

import java.util.ArrayList;
import java.util.List;

public class WPShapeModel implements ItemModel {
    private final WPShapeMediator mediator;
    private final List<ShapeObject> objects;

    public WPShapeModel(WPShapeMediator mediator) {
        this.mediator = mediator;
        // the document keeps them, so they are saved with it
        emo.wp.model.WPDocument doc = ((emo.wp.control.WordView) mediator.getView().getComponent()).getDocument();
        objects = doc == null ? new ArrayList<>() : doc.getObjects();
    }

    public WPShapeMediator getMediator() {
        return mediator;
    }

    @Override
    public void addObject(ShapeObject object) {
        objects.add(object);
    }

    public void addObject(ShapeObject object, long offset, Object attributes, boolean undoable) {
        objects.add(object);
    }

    public ShapeObject getShapeForIsf(int index) {
        return index >= 0 && index < objects.size() ? objects.get(index) : null;
    }

    @Override
    public ShapeObject[] getCurrentObjects() {
        return objects.toArray(new ShapeObject[0]);
    }
}
