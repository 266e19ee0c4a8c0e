// Stand-in for the document engine: replace in the active sheet's cells (their content as typed: text, numbers, formulas).
package emo.ss.dialog.find;

import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.util.ArrayList;
import java.util.List;

public class FormulaLinker {
    /**
     * Replaces the text in the active cell, or else in the next cell (row by row, wrapping) that holds it,
     * which is selected; one edit of the workbook's history.
     */
    public static void link(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        List<int[]> at = cells(sheet, a1);
        if (at.isEmpty()) {
            return;
        }
        int[] to = at.get(0);
        for (int[] p : at) {
            if (p[0] > sheet.getActiveRow() || p[0] == sheet.getActiveRow() && p[1] >= sheet.getActiveColumn()) {
                to = p;
                break;
            }
        }
        sheet.setActiveCell(to[0], to[1]);
        List<int[]> one = new ArrayList<>();
        one.add(to);
        replace(a0, sheet, one, a1, a2);
    }

    /** Replaces the text in every cell of the active sheet that holds it, as one edit. */
    public static void linkCustom(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        replace(a0, sheet, cells(sheet, a1), a1, a2);
    }

    private static void replace(SpreadsheetView view, RowMetrics sheet, List<int[]> at, String what, String with) {
        if (!at.isEmpty()) {
            view.getModel().edit(() -> {
                for (int[] p : at) {
                    sheet.setCellInput(p[0], p[1], sheet.getCellInput(p[0], p[1]).replace(what, with));
                }
            });
        }
    }

    private static List<int[]> cells(RowMetrics sheet, String what) {
        List<int[]> at = new ArrayList<>();
        for (int r = 0; what != null && !what.isEmpty() && r <= sheet.getMaxRow(); r++) {
            for (int c = 0; c < sheet.getLastColumnInRow(r); c++) {
                if (sheet.getCellInput(r, c).contains(what)) {
                    at.add(new int[] {r, c});
                }
            }
        }
        return at;
    }
}
