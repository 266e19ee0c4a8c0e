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
    public static long[] getSelectionOffsets(WordView a0) { return null; }
    public static TableBlock getTableBlock(PresentationRef a0, long a1, long a2) { return null; }
    public static void refreshSelection(WordView a0) { }
    public static int getSelectedCount(WordView a0, byte a1) { return 0; }
    public static boolean isTableProtected(WordView a0) { return false; }
    /** The selection's place in a table; -1: not in one (the documents held have no tables). */
    public static int getSelectionState(WordView a0) { return -1; }
    public static Object getSplitState(PresentationRef a0, long a1, long a2) { return null; }
    public static boolean isCellSelection(WordView a0) { return false; }
    public static boolean isInBody(PresentationRef a0, long a1, long a2) { return false; }
    public static int getSelectionType(WPDocument a0, byte a1) { return 0; }
}
