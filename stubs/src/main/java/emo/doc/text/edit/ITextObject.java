// Stand-in for the document engine: itext object, kept to the members the app calls.
package emo.doc.text.edit;

import emo.doc.shape.SolidObject;

public interface ITextObject {
    default SolidObject getSolidObject() { return null; }
}
