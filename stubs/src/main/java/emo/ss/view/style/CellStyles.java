// Stand-in for the document engine: cell styles, kept to the members the app calls.
package emo.ss.view.style;

import com.android.drawing.paint.Fill;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

public class CellStyles {
    public static Fill getFill(BookControl a0, int a1) { return null; }
    public static CellStyle getCellStyle(Object a0, Sheet a1, int a2, int a3) { return null; }
}
