// Stand-in for the document engine: word node, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;

public class WordNode {
    public boolean contains(float a0, float a1) { return false; }
    public long getEndOffset(PresentationRef a0) { return 0; }
    public WordRoot getLastChild() { return null; }
    public long getStartOffset(PresentationRef a0) { return 0; }
    public float getX() { return 0; }
    public float getY() { return 0; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public Object getIndex() { return null; }
    public WordNode getNextView() { return null; }
}
