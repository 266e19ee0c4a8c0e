// Stand-in for the document engine: replace in the active sheet's cells (their content as typed: text, numbers, formulas).
package emo.ss.dialog.find;

import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.util.List;

public class FormulaLinker {
    /**
     * Replaces the text in the active cell, or else in the next cell (row by row, wrapping) that holds it,
     * which is selected; one edit of the workbook's history.
     */
    public static void link(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        List<int[]> at = FindReplace.cells(sheet, a1, true);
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
        replace(a0, sheet, List.of(to), a1, a2);
    }

    /** Replaces the text in every cell of the active sheet that holds it, as one edit. */
    public static void linkCustom(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) {
        RowMetrics sheet = (RowMetrics) a0.getActiveSheet();
        replace(a0, sheet, FindReplace.cells(sheet, a1, true), a1, a2);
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
}
