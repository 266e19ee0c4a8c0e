// Stand-in for the document engine: font info, kept to the members the app calls.
package emo.edit.font;

import com.android.compat.awt.Color2;

/**
 * The text attributes at the caret, in the order the panels read them back: size, name, colour,
 * bold, italic, underline, strike-through, then the paragraph's horizontal alignment, column
 * count, (unused), line spacing, (unused) and vertical alignment.
 */
public class FontInfo {
    private final Object[] values;

    public FontInfo(Object... values) {
        this.values = values;
    }

    private Object at(int i) {
        return i < values.length ? values[i] : null;
    }

    public float getSize() { return ((Number) at(0)).floatValue(); }
    public String getName() { return (String) at(1); }
    public Color2 getColor() { return at(2) == null ? null : new Color2((Integer) at(2), true); }
    public Object getBold() { return at(3); }
    public Object getItalic() { return at(4); }
    public Object getUnderline() { return at(5); }
    public Object getStrike() { return at(6); }
    public Object getSuperscript() { return at(7); }
    public Object getSubscript() { return at(8); }
    public Object getRotation() { return at(9); }
    public Object getEastAsianRotation() { return at(10); }
    public Object getPaintStyle() { return at(12); }
}
