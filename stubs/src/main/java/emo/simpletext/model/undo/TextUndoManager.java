// Stand-in for the document engine: the edit history of a text editor. The document reports each
// change before it is made; an edit keeps the text as it was and puts it back on undo. Changes
// made between begin and end are one edit. The frame hears of each change of the history.
package emo.simpletext.model.undo;

import emo.api.text.doc.PresentationRef;
import emo.doors.undo.DocEdit;
import emo.wp.model.WPDocument;

public class TextUndoManager extends emo.doors.undo.DocUndoManager {
    /** One change: the document's state before it, and after it once undone. */
    private static class TextEdit extends DocEdit {
        final WPDocument doc;
        final Object before;
        Object after;

        TextEdit(WPDocument doc) {
            super(0);
            this.doc = doc;
            before = doc.saveState();
        }
    }

    private int depth;
    private boolean grouped, restoring;

    /** Starts a fresh history for the document. */
    public void reset(PresentationRef document) {
        discardAll();
    }

    /** Changes until the matching end are undone as one. */
    public void begin() {
        if (depth++ == 0) {
            grouped = false;
        }
    }

    public void end() {
        if (--depth == 0 && grouped) {
            changed();
        }
    }

    /** Called by the document before it changes. */
    public void willChange(WPDocument doc) {
        if (restoring || depth > 0 && grouped) {
            return;
        }
        addEdit(new TextEdit(doc));
        grouped = depth > 0;
        if (!grouped) {
            changed();
        }
    }

    @Override
    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        TextEdit e = (TextEdit) done.get(done.size() - 1);
        e.after = e.doc.saveState();
        restore(e.doc, e.before);
        super.undo();
        return true;
    }

    @Override
    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        TextEdit e = (TextEdit) undone.get(undone.size() - 1);
        restore(e.doc, e.after);
        super.redo();
        return true;
    }

    private void restore(WPDocument doc, Object state) {
        restoring = true;
        try {
            doc.restoreState(state);
        } finally {
            restoring = false;
        }
    }
}
