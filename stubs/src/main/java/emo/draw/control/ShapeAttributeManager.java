// Stand-in for the document engine: the attributes of the drawing object selected in the view
// shown, as the panels read them: a plain object is outlined in solid black, 1 point wide, without
// fill or effects; a shape other than a line can take a fill.
package emo.draw.control;

import emo.graphics.shape.DrawingObject;

public class ShapeAttributeManager {
    /** The fill's transparency in percent (75): opaque. */
    public Object getShadowValue() { return selected == null ? null : 0; }
    /** The fill colour (76): none. */
    public Object getArcBackValue() { return selected == null ? null : 0; }
    /** The gradient fill (78): {gradient, colours, factors}; none of the gradients. */
    public Object[] getFillInfo() { return selected == null ? null : new Object[] {-1, null, null}; }
    /** The line colour (83). */
    public Object getArcFrontValue() { return selected == null ? null : 0xFF000000; }
    /** The line width in points (84). */
    public Object getOutlineValue() { return selected == null ? null : 1f; }
    /** Whether a colour's transparency can be set (103): a shape's fill. */
    public Object getArcSideValue() { return shape(); }
    /** Whether the selection is a table's cell (359). */
    public Object getAllArcValue() { return selected == null ? null : false; }
    /** The shape style (543) and line style (544) chosen: none. */
    public Object getShadowBackValue() { return selected == null ? null : -1; }
    public Object getAllArcOutlineValue() { return selected == null ? null : -1; }
    public void setMode(int a0) { }
    /** The line's dash type (85): solid. */
    public Object getVerticalFlip() { return selected == null ? null : 0; }
    /** The shadow effect (87): none. */
    public Object getLineCompoundType() { return selected == null ? null : -1; }
    public Object getLineHeadType() { return null; }
    /** Whether the object takes a fill (102). */
    public Object getRotation() { return selected == null ? null : shape() && !"line".equals(((DrawingObject) selected).preset); }
    /** Whether the object has a line colour (104), width (105) and dash type (106): a picture's, shape's or chart's outline. */
    public Object getRotateLeftValue() { return selected == null ? null : outlined(); }
    public Object getHorizontalFlip() { return selected == null ? null : outlined(); }
    public Object getRotateRightValue() { return selected == null ? null : outlined(); }
    /** The effect size (107): -1, no effect applies. */
    public Object getLineTailType() { return selected == null ? null : -1; }
    /** Whether 3-D effects apply (108): not to these plain objects. */
    public Object getLineDashType() { return false; }
    public Object getAffordance() { return null; }
    /** Whether the focus is on a drawing object of the view shown. */
    public boolean isBackGroundMode() { return selected != null; }
    /** The selected object's focus state as the frame reads it (3 table, 4 chart, 8 picture, 10 shape). */
    public Object getFocusState() { return selected == null ? null : focusState; }

    private emo.core.shape.ShapeObject selected;
    private int focusState;

    /** The object a view selected, with its focus state; null when it let go. */
    public void setSelected(emo.core.shape.ShapeObject object, int focus) {
        selected = object;
        focusState = focus;
    }

    public emo.core.shape.ShapeObject getSelected() {
        return selected;
    }

    private boolean shape() {
        return selected instanceof DrawingObject && ((DrawingObject) selected).kind == DrawingObject.SHAPE;
    }

    private boolean outlined() {
        return selected instanceof DrawingObject && ((DrawingObject) selected).kind != DrawingObject.TABLE;
    }
    public int shapeType;
}
