// Stand-in for the document engine: a text edit, with its kind (1 for a shape edit, 0 otherwise).
package emo.doors.undo;

import emo.doors.edit.AttributeEdit;

public class DocEdit extends AttributeEdit {
    private final int type;

    public DocEdit(int type) {
        this.type = type;
    }

    public int getEditType() {
        return type;
    }
}
