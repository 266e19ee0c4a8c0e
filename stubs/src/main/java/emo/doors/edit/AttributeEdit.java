// Stand-in for the document engine: one undoable change.
package emo.doors.edit;

public class AttributeEdit {
    public boolean isEmpty() {
        return false;
    }
}
