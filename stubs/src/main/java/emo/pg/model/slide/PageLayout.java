// Stand-in for the document engine: page layout, kept to the members the app calls.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;
import java.util.List;

public class PageLayout {
    public void addObjects(ShapeObject[] a0) { }
    public EditGroup getUndoManager() { return null; }
    public List getStrokes() { return null; }
    public void clearStrokes() { }
    public void prepareShow() { }
    public ShapeObject[] getShapes() { return null; }
}
