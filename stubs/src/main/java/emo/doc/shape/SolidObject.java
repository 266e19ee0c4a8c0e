// Stand-in for the document engine: a drawing object anchored in a text document.
package emo.doc.shape;

import emo.core.shape.ShapeObject;

public interface SolidObject extends ShapeObject {
    default Object getAnchorElement() { return null; }
    default Object getContentObject() { return null; }
    default char[] getId() { return null; }
}
