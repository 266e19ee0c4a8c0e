// Stand-in for the document engine: edit support, kept to the members the app calls.
package emo.pg.model;

public class EditSupport {
    public Object getUndoManager() { return null; }
}
