// Stand-in for the document engine: chart sheet, kept to the members the app calls.
package emo.chart.control;

public class ChartSheet {
    public Object getChartObject(Object a0, int a1) { return null; }
}
