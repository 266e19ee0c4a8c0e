// Stand-in for the document engine: font info, kept to the members the app calls.
package emo.edit.font;

import com.android.compat.awt.Color2;

public class FontInfo {
    public float getSize() { return 0; }
    public String getName() { return null; }
    public Color2 getColor() { return null; }
    public Object getBold() { return null; }
    public Object getItalic() { return null; }
    public Object getUnderline() { return null; }
    public Object getStrike() { return null; }
    public Object getSuperscript() { return null; }
    public Object getSubscript() { return null; }
    public Object getRotation() { return null; }
    public Object getEastAsianRotation() { return null; }
    public Object getPaintStyle() { return null; }
}
