// Stand-in for the document engine: slide, kept to the members the app calls.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;
import java.util.List;

public class Slide extends PageLayout {
    public Slide() {}
    public void setLayout(SlideGroup a0) { }
    public void applyLayout(int a0, int a1, boolean a2) { }
    public Object getMasterFlag() { return null; }
    public Object getLayoutType() { return null; }
    public LayoutGroup getLayoutGroup() { return null; }
    public boolean hasBackground() { return false; }
    public ShapeObject getTitleShape() { return null; }
    public void update() { }
    public ShapeObject[] getShapes() { return null; }
    public List getIsfList() { return null; }
}
