// Stand-in for the document engine: table selection, kept to the members the app calls.
package emo.text.tools;

import emo.api.text.doc.PresentationRef;
import emo.core.table.model.TableModel;
import emo.simpletext.editor.TextEditor;

public class TableSelection {
    public static long[] getSelectedCells(TextEditor a0) { return null; }
    public static TableModel getTable(PresentationRef a0, long a1, long a2) { return null; }
    public static int getState(TextEditor a0, byte a1) { return 0; }
    public static boolean isInTable(TextEditor a0) { return false; }
    public static boolean isTableRange(PresentationRef a0, long a1, long a2) { return false; }
}
