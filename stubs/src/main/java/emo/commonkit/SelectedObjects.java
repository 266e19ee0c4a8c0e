// Stand-in for the document engine: selected objects, kept to the members the app calls.
package emo.commonkit;

import emo.core.shape.ShapeObject;

public class SelectedObjects {
    public static ShapeObject[] filter(ShapeObject[] a0) { return a0; }
}
