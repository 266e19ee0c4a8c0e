// Stand-in for the document engine: the edit history of a workbook; the frame hears of each change.
package emo.doors.edit;

public class EditManager extends emo.doors.undo.UndoManager {
    public void beginUndo() { }
    public void endUndo() { }
    public void beginRedo() { }
    public void endRedo() { }

    /** An edit that changed something goes into the history. */
    @Override
    public void addEdit(AttributeEdit edit) {
        if (edit != null && !edit.isEmpty()) {
            super.addEdit(edit);
            changed();
        }
    }
}
