// Stand-in for the document engine: table lookup, kept to the members the app calls.
package emo.grid.util;

import emo.api.table.model.TableBlock;
import emo.api.text.doc.PresentationRef;

public class TableLookup {
    public static TableBlock getBlock(PresentationRef a0, long[] a1) { return null; }
}
