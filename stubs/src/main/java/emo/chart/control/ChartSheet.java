// Stand-in for the document engine: chart sheet, kept to the members the app calls.
package emo.chart.control;

public class ChartSheet {
    public Object getChartObject() { return null; }
}
