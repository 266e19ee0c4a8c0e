// Stand-in for the document engine: cell style, kept to the members the app calls.
package emo.style;

import com.android.compat.awt.Color2;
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
    public Color2 fontColor;
    public boolean hAlignSet;
    public int hAlign;
    public boolean vAlignSet;
    public int vAlign;
    /** The text's indent in steps from the cell's left side. */
    public boolean indentSet;
    public int indent;
    public boolean underlined;
    public int underlineColorIndex;
    public String struck;
    // a cell without a number format of its own shows General
    public String numberFormat = "General";
    // the number format's category (0 General, 1 Number ... 9 Text), as the panel reads it
    public Object formatId = 0;
    public boolean hasFormat;
    public String formatCode = "General";
    public int formatCategory;
    // a border side's line style (type), -1 for none
    public boolean topSet;
    public int topType = -1;
    public Color2 topColor;
    public float topWidth;
    public boolean bottomSet;
    public int bottomType = -1;
    public Color2 bottomColor;
    public float bottomWidth;
    public boolean rightSet;
    public int rightType = -1;
    public Color2 rightColor;
    public float rightWidth;
    public boolean leftSet;
    public int leftType = -1;
    public Color2 leftColor;
    public float leftWidth;
    public boolean diagonalUpSet;
    public boolean diagonalDownSet;
    public int diagonalUpType = -1;
    public int diagonalDownType = -1;
    public int styleIndex;
    public boolean bold, italic, wrapText;
    /** Whether wrapText was set (on or off). */
    public boolean wrapTextSet;
    public Object fillColor;
    /** Whether the fill was set (to a colour, or to none with null). */
    public boolean fillSet;

    public CellStyle() {}

    /** A copy of the given style. */
    public CellStyle(CellStyle s) {
        merge(s, true);
    }

    public void prepareFont() { }

    public void setBold(boolean bold) {
        this.bold = bold;
        boldState = bold ? 1 : 0;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setOutline(boolean a0, boolean a1) { }

    public void setFillColor(BookControl book, Object color) {
        fillColor = color;
        fillSet = true;
    }

    /** Sets one border side (0 top, 1 bottom, 2 left, 3 right, 4 diagonal down, 5 diagonal up): line style (-1 none), colour, width. */
    public void setBorder(int side, int type, Object color, float width) {
        Color2 c = (Color2) color;
        switch (side) {
            case 0: topSet = true; topType = type; topColor = c; topWidth = width; break;
            case 1: bottomSet = true; bottomType = type; bottomColor = c; bottomWidth = width; break;
            case 2: leftSet = true; leftType = type; leftColor = c; leftWidth = width; break;
            case 3: rightSet = true; rightType = type; rightColor = c; rightWidth = width; break;
            case 4: diagonalDownSet = true; diagonalDownType = type; break;
            default: diagonalUpSet = true; diagonalUpType = type; break;
        }
    }

    public boolean isWrapText() {
        return wrapText;
    }

    /**
     * Takes over the parts of s that s sets (all of them when all is true): the number format when
     * hasFormat, fonts, alignment and borders by their flags.
     */
    public void merge(CellStyle s, boolean all) {
        if (all || s.hasFormat) {
            hasFormat = s.hasFormat || hasFormat;
            formatCode = s.formatCode;
            numberFormat = s.formatCode != null ? s.formatCode : s.numberFormat;
            formatCategory = s.formatCategory;
            formatId = s.formatCategory;
        }
        if (all || s.fontNameSet) {
            fontName = s.fontName;
        }
        if (all || s.asianFontNameSet) {
            asianFontName = s.asianFontName;
        }
        if (all || s.fontSizeSet) {
            fontSize = s.fontSize;
        }
        if (all || s.fontColorSet) {
            fontColor = s.fontColor;
        }
        if (all || s.underlineSet) {
            underline = s.underline;
            underlined = s.underlined || s.underline != 0;
        }
        if (all || s.strikeSet) {
            strike = s.strike;
        }
        if (all || s.hAlignSet) {
            hAlign = s.hAlign;
        }
        if (all || s.vAlignSet) {
            vAlign = s.vAlign;
        }
        if (all || s.indentSet) {
            indent = s.indent;
        }
        if (all || s.topSet) {
            topType = s.topType;
            topColor = s.topColor;
            topWidth = s.topWidth;
        }
        if (all || s.bottomSet) {
            bottomType = s.bottomType;
            bottomColor = s.bottomColor;
            bottomWidth = s.bottomWidth;
        }
        if (all || s.leftSet) {
            leftType = s.leftType;
            leftColor = s.leftColor;
            leftWidth = s.leftWidth;
        }
        if (all || s.rightSet) {
            rightType = s.rightType;
            rightColor = s.rightColor;
            rightWidth = s.rightWidth;
        }
        if (all || s.fillSet) {
            fillColor = s.fillColor;
        }
        if (all || s.diagonalUpSet) {
            diagonalUpType = s.diagonalUpType;
        }
        if (all || s.diagonalDownSet) {
            diagonalDownType = s.diagonalDownType;
        }
        if (all || s.wrapTextSet) {
            wrapText = s.wrapText;
        }
        if (all) {
            boldState = s.boldState;
            bold = s.bold;
            italic = s.italic;
            wrapText = s.wrapText;
            fillColor = s.fillColor;
            styleIndex = s.styleIndex;
        } else {
            // boldState 1 and 2 set bold on and off, 3 and 4 italic
            if (s.bold || s.boldState == 1 || s.boldState == 2) {
                boldState = s.boldState;
                bold = s.bold || s.boldState == 1;
            }
            if (s.italic || s.boldState == 3 || s.boldState == 4) {
                italic = s.italic || s.boldState == 3;
            }
        }
    }
}
