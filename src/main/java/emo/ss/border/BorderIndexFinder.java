/*
 * Determines whether every cell in a sheet's selection shares the style index of the first range's
 * top-left cell. Ranges are clamped to the sheet's last row. Within each row, only cells up to the
 * row's length are compared, plus columns marked by getAttribute(-1, j). The scan returns -1 as
 * soon as a cell differs or has no style.
 */
package emo.ss.border;

import emo.doors.CellRange;
import emo.iface.sheet.Sheet;
import emo.ss.control.SpreadsheetView;
import emo.style.CellStyle;

import java.util.Vector;

public class BorderIndexFinder {

    private SpreadsheetView context;

    public BorderIndexFinder(SpreadsheetView context) {
        this.context = context;
    }

    private boolean sameStyle(CellStyle s1, CellStyle s2) {
        // A null style on either side counts as a mismatch.
        return s1 != null && s2 != null && s1.styleIndex == s2.styleIndex;
    }

    /**
     * Returns the style index shared by all cells of the selection, -1 if the cells differ,
     * or Integer.MAX_VALUE if no style was found.
     */
    public int find(Sheet sheet) {
        if (sheet == null) {
            return -1;
        }
        Vector<CellRange> selection = sheet.getSelection();
        CellStyle defaultStyle = null;
        int maxRow = sheet.getMaxRow();
        for (int i = 0, size = selection.size(); i < size; i++) {
            CellRange range = selection.get(i);
            int row = range.getStartRow();
            int endRow = range.getEndRow();
            int column = range.getStartColumn();
            int endColumn = range.getEndColumn();
            int[] rowHeight = null;
            // Scanning from endColumn down, the array is sized at the highest column whose
            // attribute is at least 1, and it records that column and every lower one. For
            // example, columns 2..5 with only column 3 marked give a length of 4.
            for (int j = endColumn; j >= column; j--) {
                int height = sheet.getAttribute(-1, j);
                if (height >= 1 && rowHeight == null) {
                    rowHeight = new int[j + 1];
                }
                if (rowHeight != null) {
                    rowHeight[j] = height;
                }
            }
            // Rows past the sheet's last row are not examined.
            if (endRow > maxRow) {
                endRow = maxRow;
            }
            if (defaultStyle == null) {
                // The first non-null style found at a range's top-left cell becomes the reference
                // for all later comparisons.
                defaultStyle = sheet.getCellStyle(row, column);
            }
            if (endRow < row && rowHeight != null) {
                // When the range starts below the last row but has marked columns, its start row
                // is still checked.
                endRow = row;
            }
            int maxCol;
            for (int j = row; j <= endRow; j++) {
                maxCol = sheet.getRowLength(j) - 1;
                // A row shorter than the range is compared at endColumn first. If it matches, the
                // row is skipped when no columns are marked; otherwise the scan is extended to the
                // highest marked column. For example, a row of length 2 with the array length 4
                // scans columns up to 3.
                if (maxCol < column || maxCol < endColumn) {
                    CellStyle lineStyle = sheet.getCellStyle(j, endColumn);
                    if (!sameStyle(defaultStyle, lineStyle)) {
                        return -1;
                    } else {
                        if (rowHeight != null) {
                            if (maxCol < rowHeight.length) {
                                maxCol = rowHeight.length - 1;
                            }
                        } else {
                            continue;
                        }
                    }
                }

                // The scan never goes past the range's last column.
                if (maxCol > endColumn) {
                    maxCol = endColumn;
                }
                for (int k = column; k <= maxCol; ++k) {
                    CellStyle lineStyle = sheet.getCellStyle(j, k);
                    if (!sameStyle(defaultStyle, lineStyle)) {
                        return -1;
                    }
                }
            }
        }

        return defaultStyle != null ?  defaultStyle.styleIndex : Integer.MAX_VALUE;
    }

}
