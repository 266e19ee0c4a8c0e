// Stand-in for the document engine: table util, kept to the members the app calls.
package emo.grid.util;

import emo.api.table.model.TableBlock;
import emo.api.text.doc.PresentationRef;
import emo.doc.table.model.TableElement;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

public class TableUtil {
    public static int getSelectionStatus(TextEditor a0, byte a1) { return 0; }
    public static boolean isTableSelected(TextEditor a0) { return false; }
    public static boolean isCaretInTable(TextEditor a0) { return false; }
    public static long[] getSelectedRange(TextEditor a0) { return null; }
    public static TableElement getTable(PresentationRef a0, long a1, long a2) { return null; }
    public static boolean canOperateTable(TextEditor a0, boolean a1, TableElement a2) { return false; }
    public static void clearCache() { }
    /** The selection's start and end. */
    public static long[] getSelectionOffsets(WordView a0) {
        return new long[] {a0.getSelectionStart(), a0.getSelectionEnd()};
    }
    /** The table at the offset, or null. */
    public static TableBlock getTableBlock(PresentationRef a0, long a1, long a2) {
        emo.graphics.shape.DrawingObject o = a0 instanceof WPDocument ? emo.wp.control.WordObjects.objectAt((WPDocument) a0, a1) : null;
        return o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE ? new TableBlock() : null;
    }
    public static void refreshSelection(WordView a0) { }
    public static int getSelectedCount(WordView a0, byte a1) { return 0; }
    public static boolean isTableProtected(WordView a0) { return false; }
    /** The selection's place in a table: 0 with the caret at a table, -1 when not in one. */
    public static int getSelectionState(WordView a0) {
        emo.graphics.shape.DrawingObject o = emo.wp.control.WordObjects.objectAt(a0.getDocument(), a0.getSelectionStart());
        return o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE ? 0 : -1;
    }
    public static Object getSplitState(PresentationRef a0, long a1, long a2) { return null; }
    public static boolean isCellSelection(WordView a0) { return false; }
    public static boolean isInBody(PresentationRef a0, long a1, long a2) { return false; }
    public static int getSelectionType(WPDocument a0, byte a1) { return 0; }
}
