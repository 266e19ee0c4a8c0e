// Stand-in for the document engine: pgundo manager, kept to the members the app calls.
package emo.pg.undo;

import emo.pg.model.PageModel;

public class PGUndoManager {
    public PGUndoManager(PageModel a0) {}
    public void clear() { }
    public void release(boolean a0) { }
    public void dispose() { }
}
