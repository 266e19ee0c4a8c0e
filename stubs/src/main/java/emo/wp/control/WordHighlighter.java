// Stand-in for the document engine: word highlighter, kept to the members the app calls.
package emo.wp.control;

import com.android.compat.awt.Bounds;

public class WordHighlighter {
    public java.util.List<Bounds> getMatchBounds() { return new java.util.ArrayList<>(); }
    public void clearMatchBounds() { }
    public void clear() { }
    public void clearHighlights() { }
    public void removeAll() { }
    public void setFindMode(boolean a0) { }
}
