// Stand-in for the document engine: text object, kept to the members the app calls.
package emo.wp.control;

import emo.wp.view.TextRoot;

public class TextObject implements emo.doc.text.edit.ITextObject {
    public TextRoot getSimpleRoot() { return null; }
    public int getTextString() { return 0; }
}
