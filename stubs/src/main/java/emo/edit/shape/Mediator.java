// Stand-in for the document engine: a mediator between a view and its drawing objects.
package emo.edit.shape;

import emo.api.shape.ShapeView;

public interface Mediator {
    default ShapeView getView() { return null; }
}
