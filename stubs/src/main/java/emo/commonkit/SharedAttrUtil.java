// Stand-in for the document engine: shared attr util, kept to the members the app calls.
package emo.commonkit;

import com.android.compat.awt.Color2;
import emo.doors.SharedAttrLib;
import emo.style.CellStyle;

/** Attributes of a workbook's shared styles; only the cell fill (268435479) is kept. */
public class SharedAttrUtil {
    private static final int FILL = 268435479;

    public static int getSchemeColorIndex(SharedAttrLib lib, int attr, int index) { return -1; }

    public static Color2 getColor(SharedAttrLib lib, int attr, int index) {
        CellStyle s = lib == null ? null : lib.get(index);
        return attr == FILL && s != null && s.fillColor instanceof Color2
                ? new Color2(((Color2) s.fillColor).getRGB()) : null;
    }

    public static boolean hasAttr(SharedAttrLib lib, int attr, int index) {
        return getColor(lib, attr, index) != null;
    }
}
