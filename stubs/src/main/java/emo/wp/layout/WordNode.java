// Stand-in for the document engine: a laid-out part of a text document's view. The stand-in's view
// is one endless page, so one node stands for all of it, in model units (view pixels over the zoom).
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;
import emo.wp.control.WordView;

public class WordNode {
    private final WordView view;

    public WordNode(WordView view) {
        this.view = view;
    }

    public boolean contains(float x, float y) {
        return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
    }

    public long getEndOffset(PresentationRef doc) {
        return doc.getLength(0L);
    }

    public WordRoot getLastChild() { return null; }

    public long getStartOffset(PresentationRef doc) {
        return 0;
    }

    public float getX() { return 0; }
    public float getY() { return 0; }

    public int getWidth() {
        return (int) (view.getWidth() / view.getZoom());
    }

    /** The page has no end below (the view grows and scrolls), so strokes may go anywhere under its top. */
    public int getHeight() {
        return Integer.MAX_VALUE / 4;
    }

    public Object getIndex() { return 0; }
    public WordNode getNextView() { return null; }
}
