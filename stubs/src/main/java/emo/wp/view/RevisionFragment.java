// Stand-in for the document engine: revision fragment, kept to the members the app calls.
package emo.wp.view;

import emo.api.text.doc.PresentationRef;

public class RevisionFragment {
    public long getStartOffset(PresentationRef a0) { return 0; }
    public long getEndOffset(PresentationRef a0) { return 0; }
    public byte getType() { return 0; }
}
