// Stand-in for the document engine: paragraph element, kept to the members the app calls.
package emo.doc.text.model;

import emo.wp.model.WPDocument;

public class ParagraphElement {
    public AttributeSet getAttributes() { return null; }
    public long getStartOffset(WPDocument a0) { return 0; }
    public long getEndOffset(WPDocument a0) { return 0; }
}
