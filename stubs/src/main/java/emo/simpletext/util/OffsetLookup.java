// Stand-in for the document engine: offset lookup, kept to the members the app calls.
package emo.simpletext.util;

import emo.api.text.doc.PresentationRef;

public class OffsetLookup {
    public static Object find(PresentationRef a0, long a1) { return null; }
}
