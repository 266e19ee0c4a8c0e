// Stand-in for the document engine: page range, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;

public class PageRange {
    public long getStartOffset(PresentationRef a0) { return 0; }
}
