// Stand-in for the document engine: table locator, kept to the members the app calls.
package emo.util.table;

import emo.api.text.doc.PresentationRef;
import emo.core.table.model.TableModel;

public class TableLocator {
    public static TableModel findTable(long a0, PresentationRef a1) { return null; }
}
