// Stand-in for the document engine: cell editor pane, kept to the members the app calls.
package emo.ss.edit.cell;

public class CellEditorPane {
    public Object getEditView() { return null; }
}
