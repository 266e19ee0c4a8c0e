// Stand-in for the document engine: the word root interface, kept to the members the app calls.
package emo.core.text.view;

import emo.api.text.doc.PresentationRef;

public interface WordRoot extends emo.doc.text.view.ViewNode {
    default WordRoot getLastChild() { return null; }
    default WordRoot getChildView() { return null; }
    default WordRoot getChildView(long a0) { return null; }
    default WordRoot getNextView() { return null; }
    default int getChildCount() { return 0; }
    default long getEndOffset(PresentationRef a0) { return 0; }
    default WordRoot getPreView() { return null; }
    default long getStartOffset(PresentationRef a0) { return 0; }
    default int getY() { return 0; }
}
