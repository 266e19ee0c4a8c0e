// Stand-in for the document engine: the edit history of a text document.
package emo.doors.undo;

import emo.doors.edit.AttributeEdit;

public class DocUndoManager extends UndoManager {
    private static DocEdit asDocEdit(AttributeEdit e) {
        return e instanceof DocEdit ? (DocEdit) e : new DocEdit(0);
    }

    public DocEdit getEditToBeUndone() {
        return asDocEdit(done.isEmpty() ? null : done.get(done.size() - 1));
    }

    public DocEdit getEditToBeRedone() {
        return asDocEdit(undone.isEmpty() ? null : undone.get(undone.size() - 1));
    }
}
