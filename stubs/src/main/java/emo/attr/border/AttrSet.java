// Stand-in for the document engine: a set of border parts (line style, colour, width) to give the selected cells.
package emo.attr.border;

import com.android.compat.awt.Color2;

/**
 * Keeps each border part in one slot, 0 to 7 in the order listed below, of parallel arrays. Every
 * *Changed setter, setPrevApplyMode and setSelectionTypeChanged stores nothing.
 */
public class AttrSet {
    // the parts: 0 top, 1 bottom, 2 left, 3 right, 4 inner horizontal, 5 inner vertical, 6 diagonal down, 7 diagonal up
    private final boolean[] enabled = new boolean[8], set = new boolean[8], cleared = new boolean[8];
    private final Object[] color = new Object[8];
    private final int[] style = new int[8];
    private final float[] width = new float[8];
    private int applyMode;

    /** The line style given to the part (-1: no line), or null when the part is left as it is. */
    public Integer getPartStyle(int part) {
        // Only a style setter marks a part as set. After setTopStyle(2) with top not enabled this
        // gives -1, after setTopEnabled(true) it gives 2, and before any style setter, null.
        return !set[part] ? null : enabled[part] ? style[part] : -1;
    }

    public Object getPartColor(int part) {
        return color[part];
    }

    public float getPartWidth(int part) {
        return width[part];
    }

    /**
     * Copies every slot into the copy's own arrays, so changing the copy leaves this set alone,
     * though both still hold the same colour objects.
     */
    public AttrSet clone() {
        AttrSet c = new AttrSet();
        c.applyMode = applyMode;
        for (int i = 0; i < 8; i++) {
            c.enabled[i] = enabled[i];
            c.set[i] = set[i];
            c.cleared[i] = cleared[i];
            c.color[i] = color[i];
            c.style[i] = style[i];
            c.width[i] = width[i];
        }
        return c;
    }

    public void setApplyMode(int a0) { applyMode = a0; }
    public void setTopEnabled(boolean a0) { enabled[0] = a0; }
    public void setTopColor(Color2 a0) { color[0] = a0; }
    public void setTopStyle(int a0) { style[0] = a0; set[0] = true; }
    public void setTopWidth(float a0) { width[0] = a0; }
    public boolean isTopCleared() { return cleared[0]; }
    public void setTopCleared(boolean a0) { cleared[0] = a0; }
    public void setBottomEnabled(boolean a0) { enabled[1] = a0; }
    public void setBottomColor(Color2 a0) { color[1] = a0; }
    public void setBottomStyle(int a0) { style[1] = a0; set[1] = true; }
    public void setBottomWidth(float a0) { width[1] = a0; }
    public boolean isBottomCleared() { return cleared[1]; }
    public void setBottomCleared(boolean a0) { cleared[1] = a0; }
    public void setLeftEnabled(boolean a0) { enabled[2] = a0; }
    public void setLeftColor(Color2 a0) { color[2] = a0; }
    public void setLeftStyle(int a0) { style[2] = a0; set[2] = true; }
    public void setLeftWidth(float a0) { width[2] = a0; }
    public boolean isLeftCleared() { return cleared[2]; }
    public void setLeftCleared(boolean a0) { cleared[2] = a0; }
    public void setRightEnabled(boolean a0) { enabled[3] = a0; }
    public void setRightColor(Color2 a0) { color[3] = a0; }
    public void setRightStyle(int a0) { style[3] = a0; set[3] = true; }
    public void setRightWidth(float a0) { width[3] = a0; }
    public boolean isRightCleared() { return cleared[3]; }
    public void setRightCleared(boolean a0) { cleared[3] = a0; }
    public void setInnerHColor(Color2 a0) { color[4] = a0; }
    public void setInnerHStyle(int a0) { style[4] = a0; set[4] = true; }
    public void setInnerHWidth(float a0) { width[4] = a0; }
    public void setInnerHEnabled(boolean a0) { enabled[4] = a0; }
    public boolean isInnerHCleared() { return cleared[4]; }
    public void setInnerHCleared(boolean a0) { cleared[4] = a0; }
    public void setInnerVColor(Color2 a0) { color[5] = a0; }
    public void setInnerVStyle(int a0) { style[5] = a0; set[5] = true; }
    public void setInnerVWidth(float a0) { width[5] = a0; }
    public void setInnerVEnabled(boolean a0) { enabled[5] = a0; }
    public boolean isInnerVCleared() { return cleared[5]; }
    public void setInnerVCleared(boolean a0) { cleared[5] = a0; }
    public void setDiagDownColor(Color2 a0) { color[6] = a0; }
    public void setDiagDownStyle(int a0) { style[6] = a0; set[6] = true; }
    public void setDiagDownWidth(float a0) { width[6] = a0; }
    public void setDiagDownEnabled(boolean a0) { enabled[6] = a0; }
    public boolean isDiagDownCleared() { return cleared[6]; }
    public void setDiagDownCleared(boolean a0) { cleared[6] = a0; }
    public void setDiagUpColor(Color2 a0) { color[7] = a0; }
    public void setDiagUpStyle(int a0) { style[7] = a0; set[7] = true; }
    public void setDiagUpWidth(float a0) { width[7] = a0; }
    public void setDiagUpEnabled(boolean a0) { enabled[7] = a0; }
    public boolean isDiagUpCleared() { return cleared[7]; }
    public void setDiagUpCleared(boolean a0) { cleared[7] = a0; }
    public int getApplyMode() { return applyMode; }
    public void setApplyModeChanged(boolean a0) { }
    public void setPrevApplyMode(int a0) { }
    public int getSelectionType() { return 0; }
    public void setSelectionTypeChanged(boolean a0) { }
    public boolean isEmbedded() { return false; }
    public void setBottomStyleChanged(boolean a0) { }
    public void setBottomClearedChanged(boolean a0) { }
    /**
     * The *ColorForced queries, isEmbedded and getSelectionType give fixed values whatever was
     * set.
     */
    public boolean isBottomColorForced() { return false; }
    public Object getBottomColor() { return color[1]; }
    public void setBottomColorChanged(boolean a0) { }
    public int getBottomStyle() { return style[1]; }
    /**
     * The cast drops the width's fraction, so a width of 1.5 reads back as a weight of 1.
     */
    public int getBottomWeight() { return (int) width[1]; }
    public void setBottomWeightChanged(boolean a0) { }
    /**
     * Clears only the set and enabled flags. Colour, style, width and cleared keep their values,
     * so getBottomStyle still gives the old style.
     */
    public void resetBottom() { set[1] = enabled[1] = false; }
    public void setTopStyleChanged(boolean a0) { }
    public void setTopClearedChanged(boolean a0) { }
    public boolean isTopColorForced() { return false; }
    public Object getTopColor() { return color[0]; }
    public void setTopColorChanged(boolean a0) { }
    public int getTopStyle() { return style[0]; }
    public int getTopWeight() { return (int) width[0]; }
    public void setTopWeightChanged(boolean a0) { }
    public void resetTop() { set[0] = enabled[0] = false; }
    public void setLeftStyleChanged(boolean a0) { }
    public void setLeftClearedChanged(boolean a0) { }
    public boolean isLeftColorForced() { return false; }
    public Object getLeftColor() { return color[2]; }
    public void setLeftColorChanged(boolean a0) { }
    public int getLeftStyle() { return style[2]; }
    public int getLeftWeight() { return (int) width[2]; }
    public void setLeftWeightChanged(boolean a0) { }
    public void resetLeft() { set[2] = enabled[2] = false; }
    public void setRightStyleChanged(boolean a0) { }
    public void setRightClearedChanged(boolean a0) { }
    public boolean isRightColorForced() { return false; }
    public Object getRightColor() { return color[3]; }
    public void setRightColorChanged(boolean a0) { }
    public int getRightStyle() { return style[3]; }
    public int getRightWeight() { return (int) width[3]; }
    public void setRightWeightChanged(boolean a0) { }
    public void resetRight() { set[3] = enabled[3] = false; }
    public boolean hasInnerHorizontal() { return enabled[4]; }
    public boolean hasInnerVertical() { return enabled[5]; }
    public boolean hasDiagonalDown() { return enabled[6]; }
    public boolean hasDiagonalUp() { return enabled[7]; }
    public void setInnerHClearedChanged(boolean a0) { }
    public boolean isInnerHColorForced() { return false; }
    public Object getInnerHColor() { return color[4]; }
    public void setInnerHColorChanged(boolean a0) { }
    public int getInnerHStyle() { return style[4]; }
    public void setInnerHStyleChanged(boolean a0) { }
    public int getInnerHWeight() { return (int) width[4]; }
    public void setInnerHWeightChanged(boolean a0) { }
    public void setInnerVClearedChanged(boolean a0) { }
    public boolean isInnerVColorForced() { return false; }
    public Object getInnerVColor() { return color[5]; }
    public void setInnerVColorChanged(boolean a0) { }
    public int getInnerVStyle() { return style[5]; }
    public void setInnerVStyleChanged(boolean a0) { }
    public int getInnerVWeight() { return (int) width[5]; }
    public void setInnerVWeightChanged(boolean a0) { }
    public void setDiagDownClearedChanged(boolean a0) { }
    public boolean isDiagDownColorForced() { return false; }
    public Object getDiagDownColor() { return color[6]; }
    public void setDiagDownColorChanged(boolean a0) { }
    public int getDiagDownStyle() { return style[6]; }
    public void setDiagDownStyleChanged(boolean a0) { }
    public int getDiagDownWeight() { return (int) width[6]; }
    public void setDiagDownWeightChanged(boolean a0) { }
    public void setDiagUpClearedChanged(boolean a0) { }
    public boolean isDiagUpColorForced() { return false; }
    public Object getDiagUpColor() { return color[7]; }
    public void setDiagUpColorChanged(boolean a0) { }
    public int getDiagUpStyle() { return style[7]; }
    public void setDiagUpStyleChanged(boolean a0) { }
    public int getDiagUpWeight() { return (int) width[7]; }
    public void setDiagUpWeightChanged(boolean a0) { }
}
