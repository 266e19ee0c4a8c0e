// Stand-in for the document engine: slide group, kept to the members the app calls.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;

public class SlideGroup {
    public int getShapeCount() { return 0; }
    public ShapeObject getShape(int a0) { return null; }
    public SlideGroup getLayout() { return null; }
}
