// Stand-in for the document engine: the edit history of a presentation.
package emo.pg.model;

import emo.pg.undo.PGUndoManager;

public class EditSupport {
    private final PGUndoManager undoManager = new PGUndoManager(null);

    public PGUndoManager getUndoManager() {
        return undoManager;
    }
}
