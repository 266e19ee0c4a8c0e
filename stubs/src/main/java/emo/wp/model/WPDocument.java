// Stand-in for the document engine: wpdocument, kept to the members the app calls.
package emo.wp.model;

import emo.api.text.doc.PresentationRef;
import emo.doc.text.model.ParagraphElement;
import emo.pg.ptext.POutlineAccess;

public class WPDocument extends emo.simpletext.model.TextDocument implements PresentationRef {
    public void setDocumentMode(int a0) { }
    public int getParagraphCount0(int a0) { return 0; }
    public ParagraphElement getParagraph0(int a0, int a1) { return null; }
    public String getTextString(long a0, Object a1) { return null; }
    public void addDocTracker(POutlineAccess a0, byte a1) { }
}
