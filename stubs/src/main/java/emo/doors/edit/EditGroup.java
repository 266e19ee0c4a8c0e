// Stand-in for the document engine: a group of changes undone as one.
package emo.doors.edit;

import java.util.ArrayList;
import java.util.List;

public class EditGroup extends AttributeEdit {
    private final List<AttributeEdit> edits = new ArrayList<>();
    private boolean ended;

    public void end() {
        ended = true;
    }

    public void addEdit(AttributeEdit edit) {
        if (!ended && edit != null) {
            edits.add(edit);
        }
    }

    @Override
    public boolean isEmpty() {
        return edits.isEmpty();
    }

    @Override
    public void undo() {
        for (int i = edits.size() - 1; i >= 0; i--) {
            edits.get(i).undo();
        }
    }

    @Override
    public void redo() {
        for (AttributeEdit e : edits) {
            e.redo();
        }
    }
}
