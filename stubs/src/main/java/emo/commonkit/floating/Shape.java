// Stand-in for the document engine: shape, kept to the members the app calls.
package emo.commonkit.floating;

public class Shape {
    public Shape() {}
    public Shape(Object a0) {}
    public Shape wrap() { return null; }
    public static Object unwrap(Shape a0) { return null; }
}
