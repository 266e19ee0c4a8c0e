// Stand-in for the document engine: cell style, kept to the members the app calls.
package emo.style;

import emo.iface.sheet.BookControl;

public class CellStyle {
    public boolean asianFontNameSet;
    public boolean fontNameSet;
    public String fontName;
    public String asianFontName;
    public int fontChangeType;
    public boolean fontSizeSet;
    public int fontSize;
    public int boldState;
    public boolean underlineSet;
    public int underline;
    public int underlineState;
    public boolean strikeSet;
    public int strike;
    public boolean fontColorSet;
    public com.android.compat.awt.g fontColor;
    public boolean hAlignSet;
    public int hAlign;
    public boolean vAlignSet;
    public int vAlign;
    public boolean underlined;
    public int underlineColorIndex;
    public String struck;
    public String superscript;
    public String subscript;
    public String numberFormat;
    public Object formatId;
    public boolean hasFormat;
    public String formatCode;
    public int formatCategory;
    public boolean topSet;
    public int topType;
    public com.android.compat.awt.g topColor;
    public float topWidth;
    public boolean bottomSet;
    public int bottomType;
    public com.android.compat.awt.g bottomColor;
    public float bottomWidth;
    public boolean rightSet;
    public int rightType;
    public com.android.compat.awt.g rightColor;
    public float rightWidth;
    public boolean leftSet;
    public int leftType;
    public com.android.compat.awt.g leftColor;
    public float leftWidth;
    public boolean diagonalUpSet;
    public boolean diagonalDownSet;
    public int diagonalUpType;
    public int diagonalDownType;
    public int styleIndex;
    public CellStyle() {}
    public void prepareFont() { }
    public void setBold(boolean a0) { }
    public void setItalic(boolean a0) { }
    public void setOutline(boolean a0, boolean a1) { }
    public void setFillColor(BookControl a0, Object a1) { }
    public boolean isWrapText() { return false; }
}
