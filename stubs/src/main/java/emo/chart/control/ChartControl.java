// Stand-in for the document engine: the chart control: it answers for the chart selected in the
// view shown (its type, style, colour scheme, background and elements) and changes it as an edit of the view.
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
    // The chart's elements (titles: 0 the chart's, 1 the horizontal axis', 2 the vertical one's; axes: false
    // horizontal, true vertical); the font and the labels' angle are the plain ones.
    public static Object isTitleVisible() { return of(o -> o.titleShown[0]); }
    public static Object getTitleContent(int a0) { return of(o -> o.titles[a0]); }
    /** 0 above the chart, 1 over it. */
    public static Object getTitleLocation(int a0) { return of(o -> o.titleOverlay ? 1 : 0); }
    public static Object isLegendVisible() { return of(o -> o.legend); }
    public static Object getLegendPos() { return of(o -> o.legendPos); }
    /** Whether the chart area has its border (an outline). */
    public static Object isAreaBorderVisible() { return chart() == null ? null : chart().line != 0; }
    public static Object isChartDataLabelVisible() { return of(o -> o.dataLabels); }
    public static Object getFontName() { return null; }
    public static Object getFontSize() { return null; }
    /** Whether the axis' labels are shown. */
    public static Object isTickMarkVisible(boolean a0) { return axis(a0, DrawingObject.LABELS); }
    public static Object getAxisLabelAngle(boolean a0) { return of(o -> 0); }
    public static Object isMajorGridLineVisible(boolean a0) { return axis(a0, DrawingObject.MAJOR_GRID); }
    public static Object isMinorGridLineVisible(boolean a0) { return axis(a0, DrawingObject.MINOR_GRID); }
    public static Object isMajorTickVisible(boolean a0) { return axis(a0, DrawingObject.MAJOR_TICK); }
    public static Object isMinorTickVisible(boolean a0) { return axis(a0, DrawingObject.MINOR_TICK); }
    public static Object isXTitleVisible() { return of(o -> o.titleShown[1]); }
    public static Object isAxisVisible(boolean a0) { return axis(a0, DrawingObject.AXIS_SHOWN); }
    public static Object isYTitleVisible() { return of(o -> o.titleShown[2]); }
    public static Object isRow() { return of(o -> false); }
    /** The chart selected's value, null without one. */
    private static Object of(java.util.function.Function<DrawingObject, Object> value) {
        return chart() == null ? null : value.apply(chart());
    }
    /** Whether the part of the axis (vertical: true) is shown. */
    private static Object axis(boolean vertical, int part) {
        return of(o -> (o.axes[vertical ? 1 : 0] & part) != 0);
    }
    /** Shows or hides the part of the axis (vertical: true). */
    private static void setAxis(boolean vertical, int part, boolean on) {
        change(o -> o.axes[vertical ? 1 : 0] = on ? o.axes[vertical ? 1 : 0] | part : o.axes[vertical ? 1 : 0] & ~part);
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
    /** A title shown or hidden; shown without a text, it reads "Chart Title" ("Axis Title"). */
    public static void setTitleVisible(int a0, boolean a1) {
        change(o -> {
            o.titleShown[a0] = a1;
            o.titles[a0] = a1 && o.titles[a0].isEmpty() ? a0 == 0 ? "Chart Title" : "Axis Title" : o.titles[a0];
        });
    }
    /** A title's text; an empty one hides it. */
    public static void setTitleContent(int a0, String a1) {
        change(o -> {
            o.titles[a0] = a1 == null ? "" : a1;
            o.titleShown[a0] = !o.titles[a0].isEmpty();
        });
    }
    public static void setTitleLocation(int a0, int a1) {
        change(o -> o.titleOverlay = a1 == 1);
    }
    public static void setLegendVisible(boolean a0) {
        change(o -> o.legend = a0);
    }
    public static void setLegendPos(int a0) {
        change(o -> o.legendPos = a0);
    }
    /** The chart area's border on or off (null, as the panel's border rows send: the other way), a black line of 1 pt. */
    public static void setAreaBorderVisible(Boolean a0) {
        change(o -> {
            o.line = (a0 == null ? o.line == 0 : a0) ? 0xFF000000 : 0;
            o.lineWidth = 1;
            o.dash = 0;
        });
    }
    public static void setChartDataLabel(boolean a0) {
        change(o -> o.dataLabels = a0);
    }
    public static void setFontSize(int a0) { }
    public static void setFontName(String a0) { }
    /** The axis' labels shown or not. */
    public static void setTickMarkVisble(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.LABELS, a1);
    }
    public static void setAxisLabelAngle(boolean a0, int a1) { }
    public static void setMajorGridLineVisble(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.MAJOR_GRID, a1);
    }
    public static void setMinorGridLineVisble(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.MINOR_GRID, a1);
    }
    public static void setMajorTickVisble(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.MAJOR_TICK, a1);
    }
    public static void setMinorTickVisble(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.MINOR_TICK, a1);
    }
    /** The axis shown, or deleted. */
    public static void setAxisVisible(boolean a0, boolean a1) {
        setAxis(a0, DrawingObject.AXIS_SHOWN, a1);
    }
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
    /** Switches rows and columns: the series become the categories and the categories the series. */
    public static void setRowOrColumn(boolean a0) {
        change(DrawingObject::switchRowsAndColumns);
    }
    public static boolean isChartSourceSheetNull(Object a0) { return false; }

    /**
     * The chart's data as a table to edit: the series' names across the top, the categories down the
     * left, a value in each cell; OK gives the chart the table's texts and values (what is no number: 0).
     */
    public static void editData(DrawingObject chart) {
        android.content.Context context = emo.main.MainApp.getInstance().getActivity();
        android.widget.TableLayout table = new android.widget.TableLayout(context);
        android.widget.EditText[][] cells = new android.widget.EditText[chart.categories.length + 1][chart.series.length + 1];
        for (int r = 0; r < cells.length; r++) {
            android.widget.TableRow row = new android.widget.TableRow(context);
            for (int c = 0; c < cells[r].length; c++) {
                cells[r][c] = new android.widget.EditText(context);
                cells[r][c].setMinEms(3);
                cells[r][c].setText(r == 0 ? c == 0 ? "" : chart.series[c - 1] : c == 0 ? chart.categories[r - 1]
                        : String.valueOf(c - 1 < chart.values.length && r - 1 < chart.values[c - 1].length ? chart.values[c - 1][r - 1] : 0));
                cells[r][c].setEnabled(r + c > 0);
                row.addView(cells[r][c]);
            }
            table.addView(row);
        }
        android.widget.HorizontalScrollView across = new android.widget.HorizontalScrollView(context);
        across.addView(table);
        android.widget.ScrollView down = new android.widget.ScrollView(context);
        down.addView(across);
        new android.app.AlertDialog.Builder(context).setTitle("Chart data").setView(down).setNegativeButton("Cancel", null)
                .setPositiveButton("OK", (dialog, which) -> change(o -> {
                    o.series = new String[cells[0].length - 1];
                    o.categories = new String[cells.length - 1];
                    o.values = new double[o.series.length][o.categories.length];
                    for (int r = 0; r < cells.length; r++) {
                        for (int c = 0; c < cells[r].length; c++) {
                            String text = cells[r][c].getText().toString().trim();
                            if (r == 0 && c > 0) {
                                o.series[c - 1] = text;
                            } else if (r > 0 && c == 0) {
                                o.categories[r - 1] = text;
                            } else if (r > 0) {
                                try {
                                    o.values[c - 1][r - 1] = Double.parseDouble(text);
                                } catch (NumberFormatException e) {
                                    o.values[c - 1][r - 1] = 0;
                                }
                            }
                        }
                    }
                })).show();
    }
}
