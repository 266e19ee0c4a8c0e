// Stand-in for the document engine: text undo manager, kept to the members the app calls.
package emo.simpletext.model.undo;

import emo.api.text.doc.PresentationRef;

public class TextUndoManager extends emo.doors.undo.DocUndoManager {
    public void reset(PresentationRef a0) { }
}
