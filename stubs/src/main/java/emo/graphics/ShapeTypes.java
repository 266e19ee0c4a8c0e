// Stand-in for the document engine: shape types, kept to the members the app calls.
package emo.graphics;

public class ShapeTypes {
    public static Object get(int a0) { return null; }
}
