// Stand-in for the document engine: table finder, kept to the members the app calls.
package emo.ftable.util;

import emo.api.text.doc.PresentationRef;
import emo.doc.table.model.TableElement;

public class TableFinder {
    public static TableElement findTable(long a0, PresentationRef a1) { return null; }
}
