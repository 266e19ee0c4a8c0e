// Stand-in for the document engine: follows the pointer and extends the stroke being drawn.
package emo.commonkit.floating;

public class GestureTracker {
    private float startX, startY;
    private boolean highlighter;

    public void start(float x, float y) {
        startX = x;
        startY = y;
    }

    /** Adds the point; true when there is something new to paint. */
    public boolean track(Selection2 selection, float x, float y, int width, boolean slow) {
        if (selection == null) {
            return false;
        }
        if (selection.path.isEmpty()) {
            selection.path.moveTo(startX, startY);
            selection.outline.moveTo(startX, startY);
        }
        selection.path.lineTo(x, y);
        selection.outline.lineTo(x, y);
        return true;
    }

    public void finish(Selection2 selection, float x, float y) {
        track(selection, x, y, 0, true);
    }

    public void setHighlighter(boolean highlighter) {
        this.highlighter = highlighter;
    }
}
