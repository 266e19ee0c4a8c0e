// Stand-in for the document engine: shape region, kept to the members the app calls.
package emo.commonkit.floating;

public class ShapeRegion {
    public ShapeRegion(Object a0, Object a1) {}
    public Object getObject() { return null; }
    public byte[] getPath() { return null; }
    public float getX() { return 0; }
    public float getY() { return 0; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public void setBounds(float a0, float a1, float a2, float a3) { }
    public void setData(Object a0) { }
    public Object getData() { return null; }
}
