// Stand-in for the document engine: edit manager, kept to the members the app calls.
package emo.doors.edit;

public class EditManager extends emo.doors.undo.UndoManager {
    public void beginUndo() { }
    public boolean undo() { return false; }
    public void endUndo() { }
    public void beginRedo() { }
    public boolean redo() { return false; }
    public void endRedo() { }
    public void discardAll() { }
}
