// Stand-in for the document engine: inline editor, kept to the members the app calls.
package emo.ss.handler.editor;

import emo.iface.sheet.CellEditor;

public class InlineEditor implements CellEditor {
    public void refreshText() { }
}
