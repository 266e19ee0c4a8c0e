// Stand-in for the document engine: the edit history of a text editor.
package emo.simpletext.model.undo;

import emo.api.text.doc.PresentationRef;

public class TextUndoManager extends emo.doors.undo.DocUndoManager {
    /** Starts a fresh history for the document. */
    public void reset(PresentationRef document) {
        discardAll();
    }
}
