// Stand-in for the document engine: the attributes of the drawing object (or a slide's text box)
// selected in the view shown, as the panels read them back: its fill, outline, effects kept and what
// applies to it; a picture's crop mode.
package emo.draw.control;

import emo.graphics.shape.DrawingObject;

public class ShapeAttributeManager {
    /** The fill's transparency in percent (75). */
    public Object getShadowValue() { return object() == null ? null : Math.round((255 - (object().fill >>> 24)) * 100 / 255f); }
    /** The fill colour (76), 0 for none; a gradient's is a clear white, which no swatch has. */
    public Object getArcBackValue() { return object() == null ? null : object().gradient >= 0 ? 0x00FFFFFF : object().fill; }
    /** The gradient fill (78): {gradient (-1: none), colours, factors}. */
    public Object[] getFillInfo() { return selected == null ? null : new Object[] {object() == null ? -1 : object().gradient, null, null}; }
    /** The line colour (83), 0 for none. */
    public Object getArcFrontValue() { return object() == null ? null : object().line; }
    /** The line width in points (84). */
    public Object getOutlineValue() { return object() == null ? null : object().lineWidth; }
    /** Whether the fill takes a transparency (103): as it takes a fill; false with nothing selected (a colour page reads it). */
    public Object getArcSideValue() { return Boolean.TRUE.equals(getRotation()); }
    /** Whether the selection is a text box, whose own text the alignment rows and the size and margin quick set are for (359). */
    public Object getAllArcValue() { return selected == null ? null : selected instanceof emo.pg.model.slide.PageLayout.TextBox || shape() && object().textBox; }
    /** The preset shape style (543) and line style (544) the object has, -1 for none. */
    public Object getShadowBackValue() { return selected == null ? null : object() == null ? -1 : object().getPresetStyle(false); }
    public Object getAllArcOutlineValue() { return selected == null ? null : object() == null ? -1 : object().getPresetStyle(true); }
    public void setMode(int a0) { }
    /** The line's dash type (85). */
    public Object getVerticalFlip() { return object() == null ? null : object().dash; }
    /** The shadow effect (87), -1 for none. */
    public Object getLineCompoundType() { return object() == null ? null : object().shadow; }
    /** The 3-D effect (92), -1 for none. */
    public Object getLineHeadType() { return object() == null ? null : object().effect3d; }
    /** Whether the object takes a fill (102): a shape other than a line. */
    public Object getRotation() { return selected == null ? null : shape() && !"line".equals(object().preset); }
    /** Whether the object has a line colour (104), width (105) and dash type (106): a picture's, shape's or chart's outline. */
    public Object getRotateLeftValue() { return selected == null ? null : outlined(); }
    public Object getHorizontalFlip() { return selected == null ? null : outlined(); }
    public Object getRotateRightValue() { return selected == null ? null : outlined(); }
    /** The effect size (107): 0 where the effects apply (a picture or shape), -1 where none does. */
    public Object getLineTailType() { return selected == null ? null : outlined() && object().kind != DrawingObject.CHART ? 0 : -1; }
    /** Whether 3-D effects are offered (108): for a shape's outline with an inside. */
    public Object getLineDashType() { return getRotation(); }
    public Object getAffordance() { return null; }
    /** Whether the focus is on a drawing object of the view shown. */
    public boolean isBackGroundMode() { return selected != null; }
    /** The selected object's focus state as the frame reads it (3 table, 4 chart, 8 picture, 10 line, 12 another shape). */
    public Object getFocusState() { return selected == null ? null : shape() && !"line".equals(object().preset) ? 12 : focusState; }

    private emo.core.shape.ShapeObject selected;
    private int focusState;

    /** Whether the picture selected is in crop mode (the Picture panel's Crop); another selection ends it. */
    private boolean cropping;

    public boolean isCropping() {
        return cropping && object() != null && object().kind == DrawingObject.PICTURE;
    }

    public void setCropping(boolean on) {
        cropping = on;
    }

    /** The object a view selected, with its focus state; null when it let go. */
    public void setSelected(emo.core.shape.ShapeObject object, int focus) {
        cropping = cropping && object == selected;
        selected = object;
        focusState = focus;
    }

    public emo.core.shape.ShapeObject getSelected() {
        return selected;
    }

    private DrawingObject object() {
        return selected instanceof DrawingObject ? (DrawingObject) selected : null;
    }

    private boolean shape() {
        return object() != null && object().kind == DrawingObject.SHAPE;
    }

    private boolean outlined() {
        return object() != null && object().kind != DrawingObject.TABLE;
    }
    public int shapeType;
}
