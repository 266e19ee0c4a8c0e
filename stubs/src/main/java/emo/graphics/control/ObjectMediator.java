// Stand-in for the document engine: object mediator, kept to the members the app calls.
package emo.graphics.control;

import emo.api.shape.ShapeView;
import emo.doc.shape.SolidObject;

public class ObjectMediator {
    public SolidObject[] getSelectedObjectsAndComment(int a0) { return null; }
    public ShapeView getView() { return null; }
}
