// Stand-in for the document engine: doc undo manager, kept to the members the app calls.
package emo.doors.undo;

public class DocUndoManager {
    public DocEdit getEditToBeUndone() { return null; }
    public DocEdit getEditToBeRedone() { return null; }
    public boolean undo() { return false; }
    public boolean redo() { return false; }
}
