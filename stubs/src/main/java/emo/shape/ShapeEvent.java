// Stand-in for the document engine: shape event, kept to the members the app calls.
package emo.shape;

import emo.doc.shape.GraphicsView;

public class ShapeEvent {
    public static Object create(GraphicsView a0, Object a1, boolean a2, int a3) { return null; }
}
