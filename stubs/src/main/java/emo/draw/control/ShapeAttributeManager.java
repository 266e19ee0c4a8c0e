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
    public void setMode(int a0) { }
    public Object getVerticalFlip() { return null; }
    public Object getLineCompoundType() { return null; }
    public Object getLineHeadType() { return null; }
    public Object getRotation() { return null; }
    public Object getRotateLeftValue() { return null; }
    public Object getHorizontalFlip() { return null; }
    public Object getRotateRightValue() { return null; }
    public Object getLineTailType() { return null; }
    public Object getLineDashType() { return null; }
    public Object getAffordance() { return null; }
    public boolean isBackGroundMode() { return false; }
    public Object getFocusState() { return null; }
    public int shapeType;
}
