// Stand-in for the document engine: table util, kept to the members the app calls: the table at the
// caret and its cells selected.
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
        return o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE ? new TableBlock(o) : null;
    }
    public static void refreshSelection(WordView a0) { }
    /** How many cells are selected in the table at the caret (0: not in a table). */
    public static int getSelectedCount(WordView a0, byte a1) {
        emo.graphics.shape.DrawingObject t = emo.wp.control.WordActionManager.table(a0);
        int[] s = t == null ? null : t.selected();
        return s == null ? 0 : (s[2] - s[0] + 1) * (s[3] - s[1] + 1);
    }
    /** What is selected in the editor's table: 0 no table, 1 one cell, 4 several cells. */
    public static int getSelectionType(TextEditor view) {
        emo.graphics.shape.DrawingObject t = view == null ? null : emo.wp.control.WordActionManager.table(view);
        int[] s = t == null ? null : t.selected(), f = s == null ? null : t.cellFormat[s[0]][s[1]];
        return s == null ? 0 : s[2] - s[0] + 1 == f[emo.graphics.shape.DrawingObject.ROWS]
                && s[3] - s[1] + 1 == f[emo.graphics.shape.DrawingObject.COLUMNS] ? 1 : 4;
    }
    public static boolean isTableProtected(WordView a0) { return false; }
    /** The selection's place in a table: 0 with the caret at a table, -1 when not in one. */
    public static int getSelectionState(WordView a0) {
        emo.graphics.shape.DrawingObject o = emo.wp.control.WordObjects.objectAt(a0.getDocument(), a0.getSelectionStart());
        return o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE ? 0 : -1;
    }
    public static Object getSplitState(PresentationRef a0, long a1, long a2) { return null; }
    public static boolean isCellSelection(WordView a0) { return false; }
    public static boolean isInBody(PresentationRef a0, long a1, long a2) { return false; }
    /** What is selected in the table at the caret of the document's view (getSelectionType(TextEditor)). */
    public static int getSelectionType(WPDocument a0, byte a1) {
        WordView view = emo.main.MainApp.getInstance() == null || emo.main.MainApp.getInstance().getWordProcessor() == null
                ? null : emo.main.MainApp.getInstance().getWordProcessor().getControl();
        return view == null || view.getDocument() != a0 ? 0 : getSelectionType(view);
    }
}
