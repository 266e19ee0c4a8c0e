// Stand-in for the document engine: the mediator of a text view's drawing objects.
package emo.graphics.control;

import emo.doc.shape.SolidObject;
import emo.edit.shape.Mediator;

public interface ObjectMediator extends Mediator {
    default SolidObject[] getSelectedObjectsAndComment(int type) { return null; }
}
