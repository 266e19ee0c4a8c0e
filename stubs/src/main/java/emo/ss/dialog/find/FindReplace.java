// Stand-in for the document engine: find in the active sheet's cells, kept to the members the app calls.
package emo.ss.dialog.find;

import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;

import java.util.ArrayList;
import java.util.List;

public class FindReplace {
    /** How many cells held the text at the last search of all cells. */
    private static Object found;
    private final BookControl book;

    public FindReplace(BookControl a0) {
        book = a0;
    }

    /** Selects the next cell after the active one, row by row and wrapping, that shows the text; false when none does. */
    public boolean find(int[] a0, String a1, CellStyle a2) {
        return move((RowMetrics) book.getSheet(), a1, 1);
    }

    /** Selects the cell before the active one that shows the text. */
    public void findAll(Sheet a0, String a1, int[] a2, CellStyle a3) {
        move((RowMetrics) a0, a1, -1);
    }

    /** Counts the cells of the active sheet that show the text and selects the first. */
    public void replaceAll(int[] a0, String a1, CellStyle a2, boolean a3) {
        RowMetrics sheet = (RowMetrics) book.getSheet();
        found = cells(sheet, a1, false).size();
        sheet.setActiveCell(0, -1);
        move(sheet, a1, 1);
    }

    public static Object getReplaceState() { return found; }
    public static Object getFindState(Sheet a0) { return null; }

    /** The cells whose shown text (or, with input, whose content as typed) holds the text, row by row. */
    static List<int[]> cells(RowMetrics sheet, String what, boolean input) {
        List<int[]> at = new ArrayList<>();
        for (int r = 0; what != null && !what.isEmpty() && r <= sheet.getMaxRow(); r++) {
            for (int c = 0; c < sheet.getLastColumnInRow(r); c++) {
                if ((input ? sheet.getCellInput(r, c) : sheet.getCellText(r, c)).contains(what)) {
                    at.add(new int[] {r, c});
                }
            }
        }
        return at;
    }

    private static boolean move(RowMetrics sheet, String what, int step) {
        List<int[]> at = cells(sheet, what, false);
        if (at.isEmpty()) {
            return false;
        }
        long active = ((long) sheet.getActiveRow() << 20) + sheet.getActiveColumn();
        int[] to = at.get(step > 0 ? 0 : at.size() - 1);
        for (int i = 0; i < at.size(); i++) {
            int[] p = at.get(step > 0 ? i : at.size() - 1 - i);
            long k = ((long) p[0] << 20) + p[1];
            if (step > 0 ? k > active : k < active) {
                to = p;
                break;
            }
        }
        sheet.setActiveCell(to[0], to[1]);
        emo.ss.control.SpreadsheetView view = emo.main.MainApp.getInstance() == null ? null : emo.main.MainApp.getInstance().getActiveTable();
        if (view != null) {
            view.scrollTo(view.getActiveRegionViewID(), to[0], to[1]);
        }
        return true;
    }
}
