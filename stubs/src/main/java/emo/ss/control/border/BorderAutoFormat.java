// Stand-in for the document engine: table styles given to the region around the active cell.
package emo.ss.control.border;

import com.android.compat.awt.Color2;
import emo.doors.CellRange;
import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;

public class BorderAutoFormat {
    // the styles' colours: style 10 + 7 * shade + colour
    private static final int[] COLOURS = {0x595959, 0x4472C4, 0xED7D31, 0xA5A5A5, 0xFFC000, 0x5B9BD5, 0x70AD47};

    public BorderAutoFormat() {}

    /**
     * Gives the active cell's region the style (10 to 51): a header row filled in the style's colour
     * with white bold text, every other row below it in a tint of it by the style's shade, and thin
     * borders in the colour, as one edit.
     */
    public void apply(int a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, boolean a6) {
        SpreadsheetView view = MainApp.getInstance().getActiveTable();
        RowMetrics sheet = (RowMetrics) view.getActiveSheet();
        CellRange region = sheet.getCurrentRegion();
        int colour = COLOURS[(a0 - 10) % 7];
        int band = tint(colour, 0.8f - (a0 - 10) / 7 * 0.1f);
        view.getModel().edit(() -> {
            for (int row = region.getStartRow(); row <= region.getEndRow(); row++) {
                int at = row - region.getStartRow();
                CellStyle style = new CellStyle();
                for (int side = 0; side < 4; side++) {
                    style.setBorder(side, 0, new Color2(0xFF000000 | colour), 0.5f);
                }
                style.setFillColor(null, at == 0 ? new Color2(0xFF000000 | colour) : at % 2 == 1 ? new Color2(0xFF000000 | band) : null);
                style.setBold(at == 0);
                style.boldState = at == 0 ? 1 : 2;
                style.fontColorSet = true;
                style.fontColor = at == 0 ? new Color2(0xFFFFFFFF) : null;
                for (int column = region.getStartColumn(); column <= region.getEndColumn(); column++) {
                    sheet.applyStyle(row, column, style);
                }
            }
        });
    }

    /** The colour mixed with white by the share of white. */
    private static int tint(int colour, float white) {
        int tint = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            int part = colour >> shift & 0xFF;
            tint |= Math.round(part + (255 - part) * white) << shift;
        }
        return tint;
    }
}
