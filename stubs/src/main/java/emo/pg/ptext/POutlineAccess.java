// Stand-in for the document engine: poutline access, kept to the members the app calls.
package emo.pg.ptext;

import emo.api.text.doc.PresentationRef;

public class POutlineAccess {
    public POutlineAccess(PresentationRef a0) {}
}
