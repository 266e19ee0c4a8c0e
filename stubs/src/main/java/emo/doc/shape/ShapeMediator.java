// Stand-in for the document engine: the mediator that inserts and selects shapes.
package emo.doc.shape;

import emo.edit.shape.Mediator;

public interface ShapeMediator extends Mediator {
    default void insertPicture(String path) { }
    default SolidObject[] getSelectedObjects() { return null; }
    default void pasteFormatInfo() { }
}
