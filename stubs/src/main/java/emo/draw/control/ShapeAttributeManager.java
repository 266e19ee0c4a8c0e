// Stand-in for the document engine: shape attribute manager, kept to the members the app calls.
package emo.draw.control;

public class ShapeAttributeManager {
    public Object getShadowValue() { return null; }
    public Object getArcBackValue() { return null; }
    public Object[] getFillInfo() { return null; }
    public Object getArcFrontValue() { return null; }
    public Object getOutlineValue() { return null; }
    public Object getArcSideValue() { return null; }
    public Object getAllArcValue() { return null; }
    public Object getShadowBackValue() { return null; }
    public Object getAllArcOutlineValue() { return null; }
    public void setMode() { }
    public void shapeType() { }
}
