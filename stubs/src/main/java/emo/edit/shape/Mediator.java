// Stand-in for the document engine: the mediator interface, kept to the members the app calls.
package emo.edit.shape;

import emo.doc.control.EditorView;

public interface Mediator {
    default EditorView getView() { return null; }
}
