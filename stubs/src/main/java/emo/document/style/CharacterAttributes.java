// Stand-in for the document engine: character attributes, kept to the members the app calls.
package emo.document.style;

import com.android.compat.awt.Color2;

public class CharacterAttributes {
    // the plain engine paints every paragraph style in the body font, at the style's size and weight
    private float size = 12;
    private byte style;

    /** The size in points and the style (1 bold). */
    public void setFont(float size, byte style) {
        this.size = size;
        this.style = style;
    }

    public String getFontName() { return "Times New Roman"; }
    public float getFontSize() { return size; }
    public int getStrikethroughType() { return 0; }
    public byte getFontStyle() { return style; }
    public Color2 getColor() { return null; }
    public int getUnderlineType() { return 0; }
}
