// Stand-in for the document engine: shape cache, kept to the members the app calls.
package emo.shape.control;

public class ShapeCache {
    public static void clear() { }
}
