// Stand-in for the document engine: the edit history of a presentation.
package emo.pg.undo;

import emo.pg.model.PageModel;

public class PGUndoManager extends emo.doors.undo.UndoManager {
    public PGUndoManager(PageModel model) {
    }

    @Override
    public void addEdit(emo.doors.edit.AttributeEdit edit) {
        super.addEdit(edit);
        changed();
    }

    @Override
    public boolean undo() {
        boolean undone = super.undo();
        changed();
        return undone;
    }

    @Override
    public boolean redo() {
        boolean redone = super.redo();
        changed();
        return redone;
    }

    /** Tells the frame whether undo and redo can run now. */
    private void changed() {
        if (emo.main.MainApp.getInstance() != null) {
            emo.main.MainApp.getInstance().updateUndo(this);
        }
    }

    public void release(boolean all) {
        discardAll();
    }

    public void dispose() {
        discardAll();
    }
}
