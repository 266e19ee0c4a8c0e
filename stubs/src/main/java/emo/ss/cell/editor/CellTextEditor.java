// Stand-in for the document engine: cell text editor, kept to the members the app calls.
package emo.ss.cell.editor;

import emo.simpletext.editor.TextEditor;

public class CellTextEditor {
    public TextEditor getTextEditor() { return null; }
    public long getOffset() { return 0; }
}
