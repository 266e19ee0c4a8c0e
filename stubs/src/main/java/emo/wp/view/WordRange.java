// Stand-in for the document engine: word range, kept to the members the app calls.
package emo.wp.view;

import emo.api.text.doc.PresentationRef;
public class WordRange {
    public PresentationRef getDocument() { return null; }
    public long getStartOffset(PresentationRef a0) { return 0; }
    public long getEndOffset(PresentationRef a0) { return 0; }
    public int getTop() { return 0; }
}
