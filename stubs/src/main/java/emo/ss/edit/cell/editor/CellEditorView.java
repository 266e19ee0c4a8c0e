// Stand-in for the document engine: cell editor view, kept to the members the app calls.
package emo.ss.edit.cell.editor;

import android.content.Context;
import emo.simpletext.editor.TextEditor;

public class CellEditorView extends TextEditor {
    public CellEditorView(Context a0) { super(a0, null, 0); }
}
