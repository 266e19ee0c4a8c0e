// Stand-in for the document engine: one undoable change.
package emo.doors.edit;

public class AttributeEdit {
    public boolean isEmpty() {
        return false;
    }

    /** Takes the change back (an edit that keeps nothing to put back does nothing). */
    public void undo() {
    }

    /** Makes the change again. */
    public void redo() {
    }
}
