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

    public void release(boolean all) {
        discardAll();
    }

    public void dispose() {
        discardAll();
    }
}
