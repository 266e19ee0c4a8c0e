// Stand-in for the document engine: edit support, kept to the members the app calls.
package emo.pg.model;

public class EditSupport {
    public emo.pg.undo.PGUndoManager getUndoManager() { return null; }
}
