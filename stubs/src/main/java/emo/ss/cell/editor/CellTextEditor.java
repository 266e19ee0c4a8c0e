// Stand-in for the document engine: the editor of a cell's text, around the view typed into.
package emo.ss.cell.editor;

import emo.simpletext.editor.TextEditor;

public class CellTextEditor implements emo.iface.sheet.CellEditor {
    private final TextEditor view;

    public CellTextEditor(TextEditor view) {
        this.view = view;
    }

    public TextEditor getTextEditor() {
        return view;
    }

    /** The cell's text starts the editor's text. */
    public long getOffset() { return 0; }
}
