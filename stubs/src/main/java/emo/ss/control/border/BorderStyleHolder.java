// Stand-in for the document engine: border style holder: gives the border parts of a set to the selected cells.
package emo.ss.control.border;

import emo.attr.border.AttrSet;
import emo.doors.CellRange;
import emo.doors.edit.EditGroup;
import emo.iface.sheet.BookControl;
import emo.style.CellStyle;

public class BorderStyleHolder {
    public BorderStyleHolder() {}

    /** The parts of a set read from no cell: none is set. */
    public AttrSet getAttr() {
        return new AttrSet();
    }

    /**
     * Gives the set parts to the active workbook's selected ranges, as one edit of its history: the
     * outer sides to the cells along them, the inner lines to the bottom or right of the cells before
     * them, the diagonals to every cell.
     */
    public void setAttr(AttrSet attr) {
        BookControl book = emo.doors.Workbook.getInstance().getActiveControl();
        if (book == null) {
            return;
        }
        EditGroup group = new EditGroup();
        for (Object o : book.getSelectVector()) {
            CellRange r = (CellRange) o;
            int r1 = r.getStartRow(), c1 = r.getStartColumn(), r2 = r.getEndRow(), c2 = r.getEndColumn();
            int[][] places = {{r1, c1, r1, c2}, {r2, c1, r2, c2}, {r1, c1, r2, c1}, {r1, c2, r2, c2},
                    {r1, c1, r2 - 1, c2}, {r1, c1, r2, c2 - 1}, {r1, c1, r2, c2}, {r1, c1, r2, c2}};
            // an inner line is the bottom (right) side of the cells above (left of) it
            int[] side = {0, 1, 2, 3, 1, 3, 4, 5};
            for (int part = 0; part < 8; part++) {
                Integer type = attr.getPartStyle(part);
                int[] p = places[part];
                if (type != null && p[0] <= p[2] && p[1] <= p[3]) {
                    CellStyle s = new CellStyle();
                    s.setBorder(side[part], type, attr.getPartColor(part), attr.getPartWidth(part));
                    group.addEdit(book.changeRangeAttribute(book.getSelectSheets(), p[0], p[1], p[2], p[3], s, 0));
                }
            }
        }
        group.end();
        emo.commonkit.Commands.postEdit(group, book, null);
    }

    public static void applyTableStyle(BookControl a0, int a1) { }
    /** No border style is chosen while none is held. */
    public int getBorderType() { return 0; }
}
