// Stand-in for the document engine: ptext tracker, kept to the members the app calls.
package emo.pg.ptext;

import emo.api.text.doc.PresentationRef;

public class PTextTracker {
    public PTextTracker(PresentationRef a0, int a1) {}
}
