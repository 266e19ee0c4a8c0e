// Stand-in for the document engine: character attributes, kept to the members the app calls.
package emo.document.style;

import com.android.compat.awt.Color2;

public class CharacterAttributes {
    // the plain engine paints every paragraph style in the body font
    public String getFontName() { return "Times New Roman"; }
    public float getFontSize() { return 12; }
    public int getStrikethroughType() { return 0; }
    public byte getFontStyle() { return 0; }
    public Color2 getColor() { return null; }
    public int getUnderlineType() { return 0; }
}
