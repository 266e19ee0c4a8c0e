// Stand-in for the document engine: shape mediator, kept to the members the app calls.
package emo.doc.shape;

import emo.api.shape.ShapeView;

public class ShapeMediator {
    public void insertPicture(String a0) { }
    public SolidObject[] getSelectedObjects() { return null; }
    public ShapeView getView() { return null; }
    public void pasteFormatInfo() { }
}
