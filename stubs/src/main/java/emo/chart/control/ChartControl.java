// Stand-in for the document engine: chart control, kept to the members the app calls.
package emo.chart.control;

public class ChartControl {
    public static int getChartType() { return 0; }
    public static int getChartSubType() { return 0; }
    public static Object isTitleVisible() { return null; }
    public static Object getTitleContent(int a0) { return null; }
    public static Object getTitleLocation(int a0) { return null; }
    public static Object isLegendVisible() { return null; }
    public static Object getLegendPos() { return null; }
    public static Object isAreaBorderVisible() { return null; }
    public static Object isChartDataLabelVisible() { return null; }
    public static Object getFontName() { return null; }
    public static Object getFontSize() { return null; }
    public static Object isTickMarkVisible(boolean a0) { return null; }
    public static Object getAxisLabelAngle(boolean a0) { return null; }
    public static Object isMajorGridLineVisible(boolean a0) { return null; }
    public static Object isMinorGridLineVisible(boolean a0) { return null; }
    public static Object isMajorTickVisible(boolean a0) { return null; }
    public static Object isMinorTickVisible(boolean a0) { return null; }
    public static Object isXTitleVisible() { return null; }
    public static Object isAxisVisible(boolean a0) { return null; }
    public static Object isYTitleVisible() { return null; }
    public static Object isRow() { return null; }
    public static Object getChartStyleMenuId() { return null; }
    public static Object getChartColor() { return null; }
    public static Object getChartBgColor() { return null; }
    public static void setChartType(int[] a0) { }
    public static void setTitleVisible(int a0, boolean a1) { }
    public static void setTitleContent(int a0, String a1) { }
    public static void setTitleLocation(int a0, int a1) { }
    public static void setLegendVisible(boolean a0) { }
    public static void setLegendPos(int a0) { }
    public static void setAreaBorderVisible(boolean a0) { }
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
    public static void setChartBgColor(int a0) { }
    public static void setChartStyle(int a0) { }
    public static void setChartColor(int a0) { }
    public static void addChart(int[] a0) { }
    public static void setRowOrColumn(boolean a0) { }
    public static boolean isChartSourceSheetNull(Object a0) { return false; }
}
