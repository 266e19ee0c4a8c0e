// Stand-in for the document engine: one slide of a presentation.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;

import java.util.ArrayList;
import java.util.List;

public class Slide extends PageLayout {
    private SlideGroup layout;
    private final List isfList = new ArrayList();

    public void setLayout(SlideGroup layout) {
        this.layout = layout;
    }

    private int layoutType;

    /** Gives the slide the layout of that index. */
    public void applyLayout(int layout, int a1, boolean a2) {
        layoutType = layout;
    }

    /** The transition into the slide (a number into OfficeFiles.TRANSITIONS, 0: none). */
    public int transition;

    /** The slide's transition, as the transition panel reads it (58). */
    public Object getMasterFlag() {
        return transition;
    }

    public Object getLayoutType() { return layoutType; }

    public LayoutGroup getLayoutGroup() { return null; }

    public boolean hasBackground() { return false; }

    public ShapeObject getTitleShape() { return null; }

    public void update() { }

    public List getIsfList() {
        return isfList;
    }
}
