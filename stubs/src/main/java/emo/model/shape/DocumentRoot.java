// Stand-in for the document engine: document root, kept to the members the app calls.
package emo.model.shape;

import emo.kernel.shape.ShapeContainer;

public class DocumentRoot {
    public static ShapeContainer instance;
}
