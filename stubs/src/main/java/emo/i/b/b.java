// Stand-in for the document engine: TableSelection under its short name (a = getState, d = getSelectedCells).
package emo.i.b;

import emo.simpletext.editor.TextEditor;
import emo.text.tools.TableSelection;

public class b extends TableSelection {
    public static int a(TextEditor editor, byte what) {
        return getState(editor, what);
    }

    public static long[] d(TextEditor editor) {
        return getSelectedCells(editor);
    }
}
