// Stand-in for the document engine: futilities, kept to the members the app calls.
package emo.wp.funcs;

import emo.api.text.doc.PresentationRef;

public class FUtilities {
    public static boolean existHandler(int a0, PresentationRef a1) { return false; }
}
