// Stand-in for the document engine: undo manager, kept to the members the app calls.
package emo.doors.undo;

public class UndoManager {
    public boolean canUndo() { return false; }
    public boolean canRedo() { return false; }
}
