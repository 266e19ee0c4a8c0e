// Stand-in for the document engine: the caret of a text view: its dot and mark offsets.
package emo.simpletext.control;

import android.graphics.drawable.Drawable;

import emo.api.text.view.Caret;

public class CaretImpl implements Caret {
    private long dot, mark;
    private boolean visible;

    @Override
    public long getPosition() {
        return dot;
    }

    @Override
    public long getDot() {
        return dot;
    }

    @Override
    public long getMark() {
        return mark;
    }

    /** Moves the caret and clears the selection. */
    @Override
    public void setPosition(long offset) {
        dot = mark = Math.max(0, offset);
    }

    /** Moves the dot only, so the text between mark and dot is selected. */
    @Override
    public void moveTo(long offset) {
        dot = Math.max(0, offset);
    }

    @Override
    public long[] getMultiSelection() {
        return new long[] {Math.min(dot, mark), Math.max(dot, mark)};
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isActive() {
        return visible;
    }

    public Drawable getCaretDrawable() {
        return null;
    }
}
