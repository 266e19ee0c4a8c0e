// Stand-in for the document engine: shared attr lib, kept to the members the app calls.
package emo.doors;

import emo.style.CellStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A workbook's distinct cell styles; a cell's style index points into it. */
public class SharedAttrLib {
    private final List<CellStyle> styles = new ArrayList<>();

    private static List<Object> key(CellStyle s) {
        return Arrays.asList(s.fontName, s.fontSize, s.bold, s.italic, s.underline, s.strike, s.fontColor,
                s.hAlign, s.vAlign, s.numberFormat, s.wrapText, s.fillColor, s.topType, s.bottomType,
                s.leftType, s.rightType);
    }

    /** The index of a style equal to s, which is added when there is none. */
    public int indexOf(CellStyle s) {
        for (int i = 0; i < styles.size(); i++) {
            if (key(styles.get(i)).equals(key(s))) {
                return i;
            }
        }
        styles.add(new CellStyle(s));
        return styles.size() - 1;
    }

    public CellStyle get(int index) {
        return index >= 0 && index < styles.size() ? styles.get(index) : null;
    }
}
