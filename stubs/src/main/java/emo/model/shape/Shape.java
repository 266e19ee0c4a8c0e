// Stand-in for the document engine: shape, kept to the members the app calls.
package emo.model.shape;

public class Shape {
    public int getType() { return 0; }
    public ShapeContent getContent() { return null; }
    public void getAttributes() { }
}
