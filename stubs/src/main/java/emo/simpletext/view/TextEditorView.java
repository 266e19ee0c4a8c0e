// Stand-in for the document engine: the text editor view interface, kept to the members the app calls.
package emo.simpletext.view;

import emo.api.text.doc.PresentationRef;
import emo.wp.control.WordHighlighter;

public interface TextEditorView {
    default boolean requestFocus() { return false; }
    default WordHighlighter getHighlighter() { return null; }
    default PresentationRef getDocument() { return null; }
}
