// Stand-in for the document engine: gesture tracker, kept to the members the app calls.
package emo.commonkit.floating;

public class GestureTracker {
    public GestureTracker() {}
    public void start(float a0, float a1) { }
    public void finish(Selection2 a0, float a1, float a2) { }
    public void setHighlighter(boolean a0) { }
    public boolean track(Selection2 a0, float a1, float a2, int a3, boolean a4) { return false; }
}
