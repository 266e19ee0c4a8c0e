// Stand-in for the document engine: a history of edits; undo and redo move an edit between the
// lists and have it take back or make again its change; the frame hears of each.
package emo.doors.undo;

import emo.doors.edit.AttributeEdit;

import java.util.ArrayList;
import java.util.List;

public class UndoManager {
    protected final List<AttributeEdit> done = new ArrayList<>();
    protected final List<AttributeEdit> undone = new ArrayList<>();

    public void addEdit(AttributeEdit edit) {
        if (edit != null) {
            done.add(edit);
            undone.clear();
        }
    }

    public boolean canUndo() {
        return !done.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public boolean undo() {
        if (done.isEmpty()) {
            return false;
        }
        AttributeEdit edit = done.remove(done.size() - 1);
        edit.undo();
        undone.add(edit);
        changed();
        return true;
    }

    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        AttributeEdit edit = undone.remove(undone.size() - 1);
        edit.redo();
        done.add(edit);
        changed();
        return true;
    }

    public void discardAll() {
        done.clear();
        undone.clear();
    }

    public void clear() {
        discardAll();
    }

    /** Tells the frame whether undo and redo can run now. */
    protected void changed() {
        if (emo.main.MainApp.getInstance() != null) {
            emo.main.MainApp.getInstance().updateUndo(this);
        }
    }
}
