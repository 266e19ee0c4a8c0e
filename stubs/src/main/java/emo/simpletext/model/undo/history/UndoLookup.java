// Stand-in for the document engine: undo lookup, kept to the members the app calls.
package emo.simpletext.model.undo.history;

import emo.simpletext.editor.TextEditor;

public class UndoLookup {
    public static Object getUndoManager(TextEditor a0) { return null; }
}
