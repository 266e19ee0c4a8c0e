// Stand-in for the document engine: style util, kept to the members the app calls.
package emo.ss1.format;

import emo.doors.edit.AttributeEdit;
import emo.iface.sheet.Sheet;
import java.util.Vector;

public class StyleUtil {
    public static AttributeEdit updateRanges(Sheet a0, Vector a1, boolean a2, int a3) { return null; }
}
