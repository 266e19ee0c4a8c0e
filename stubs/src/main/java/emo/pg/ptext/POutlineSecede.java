// Stand-in for the document engine: poutline secede, kept to the members the app calls.
package emo.pg.ptext;

import emo.api.text.doc.PresentationRef;

public class POutlineSecede {
    public POutlineSecede(PresentationRef a0) {}
}
