// Stand-in for the document engine: the chart control: it answers for the chart selected in the
// view shown (its type, style, colour scheme and background) and changes it as an edit of the view.
package emo.chart.control;

import emo.graphics.shape.DrawingObject;

public class ChartControl {
    /** The chart selected changed, as an edit of the view shown. */
    private static void change(java.util.function.Consumer<DrawingObject> change) {
        if (chart() != null && emo.main.MainApp.getInstance().getActiveMediator() != null) {
            emo.main.MainApp.getInstance().getActiveMediator().changeSelected(change);
        }
    }

    /** The chart selected, or null. */
    public static DrawingObject chart() {
        Object o = emo.commonkit.ShapeKit.autoShapeManager == null ? null : emo.commonkit.ShapeKit.autoShapeManager.getSelected();
        return o instanceof DrawingObject && ((DrawingObject) o).kind == DrawingObject.CHART ? (DrawingObject) o : null;
    }

    public static int getChartType() {
        return chart() == null ? 0 : chart().chartType;
    }

    public static int getChartSubType() {
        return chart() == null ? 0 : chart().chartSubType;
    }
    // The elements of a plain chart as drawn: no titles, the legend at the right, no data labels,
    // both axes with labels, line and major gridlines and tick marks, the first style and colours.
    public static Object isTitleVisible() { return plain(false); }
    public static Object getTitleContent(int a0) { return plain(""); }
    public static Object getTitleLocation(int a0) { return plain(0); }
    public static Object isLegendVisible() { return plain(true); }
    public static Object getLegendPos() { return plain(4); }
    /** Whether the chart area has its border (an outline). */
    public static Object isAreaBorderVisible() { return chart() == null ? null : chart().line != 0; }
    public static Object isChartDataLabelVisible() { return plain(false); }
    public static Object getFontName() { return null; }
    public static Object getFontSize() { return null; }
    public static Object isTickMarkVisible(boolean a0) { return plain(true); }
    public static Object getAxisLabelAngle(boolean a0) { return plain(0); }
    public static Object isMajorGridLineVisible(boolean a0) { return plain(true); }
    public static Object isMinorGridLineVisible(boolean a0) { return plain(false); }
    public static Object isMajorTickVisible(boolean a0) { return plain(true); }
    public static Object isMinorTickVisible(boolean a0) { return plain(false); }
    public static Object isXTitleVisible() { return plain(false); }
    public static Object isAxisVisible(boolean a0) { return plain(true); }
    public static Object isYTitleVisible() { return plain(false); }
    public static Object isRow() { return plain(false); }
    /** The value for the chart selected, null without one. */
    private static Object plain(Object value) {
        return chart() == null ? null : value;
    }
    /** The chart's style, from 0. */
    public static Object getChartStyleMenuId() {
        return chart() == null ? null : chart().chartStyle;
    }
    /** The chart's colour scheme, {scheme, -1}. */
    public static Object getChartColor() {
        return chart() == null ? null : new int[] {chart().chartColors, -1};
    }
    public static Object getChartBgColor() {
        return chart() == null ? null : chart().fill;
    }
    /** The chart's type and subtype ({type, subtype}). */
    public static void setChartType(int[] a0) {
        if (a0 != null && a0[0] >= 0 && a0[0] < DrawingObject.CHART_TYPES.length && DrawingObject.CHART_TYPES[a0[0]] != null) {
            change(o -> {
                o.chartType = a0[0];
                o.chartSubType = a0.length > 1 ? a0[1] : 0;
            });
        }
    }
    public static void setTitleVisible(int a0, boolean a1) { }
    public static void setTitleContent(int a0, String a1) { }
    public static void setTitleLocation(int a0, int a1) { }
    public static void setLegendVisible(boolean a0) { }
    public static void setLegendPos(int a0) { }
    /** The chart area's border on or off (null, as the panel's border rows send: the other way), a black line of 1 pt. */
    public static void setAreaBorderVisible(Boolean a0) {
        change(o -> {
            o.line = (a0 == null ? o.line == 0 : a0) ? 0xFF000000 : 0;
            o.lineWidth = 1;
            o.dash = 0;
        });
    }
    public static void setChartDataLabel(boolean a0) { }
    public static void setFontSize(int a0) { }
    public static void setFontName(String a0) { }
    public static void setTickMarkVisble(boolean a0, boolean a1) { }
    public static void setAxisLabelAngle(boolean a0, int a1) { }
    public static void setMajorGridLineVisble(boolean a0, boolean a1) { }
    public static void setMinorGridLineVisble(boolean a0, boolean a1) { }
    public static void setMajorTickVisble(boolean a0, boolean a1) { }
    public static void setMinorTickVisble(boolean a0, boolean a1) { }
    public static void setAxisVisible(boolean a0, boolean a1) { }
    public static void setChartBgColor(int a0) {
        change(o -> o.fill = a0);
    }
    public static void setChartStyle(int a0) {
        change(o -> o.chartStyle = Math.max(0, a0));
    }
    /** The colour scheme chosen, kept for the panel. */
    public static void setChartColor(int a0) {
        change(o -> o.chartColors = a0);
    }
    /** A chart of the type ({type, subtype}) on the selected cells of the sheet shown, beside them (four columns wide). */
    public static void addChart(int[] a0) {
        emo.ss.control.SpreadsheetView view = emo.main.MainApp.getInstance().getActiveTable();
        if (view != null) {
            Object[] data = emo.ss.handler.mediator.SheetMediator.chartData((emo.ss1.RowMetrics) view.getActiveSheet());
            DrawingObject chart = DrawingObject.chart(a0, (String[]) data[0], (String[]) data[1], (double[][]) data[2]);
            chart.width = 320;
            chart.height = 192;
            emo.doors.CellRange range = (emo.doors.CellRange) data[3];
            view.getMediator().insertObject(chart, range.getStartRow(), range.getEndColumn() + 1);
        }
    }
    public static void setRowOrColumn(boolean a0) { }
    public static boolean isChartSourceSheetNull(Object a0) { return false; }
}
