// Stand-in for the document engine: sheet view host, kept to the members the app calls.
package emo.graphics;

import emo.core.shape.ShapeObject;

public class SheetViewHost implements emo.api.shape.ShapeView {
    public ShapeObject[] getCurrentObjects() { return null; }
}
