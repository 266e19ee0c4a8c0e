// Stand-in for the document engine: chart content, kept to the members the app calls.
package emo.chart.model;

public class ChartContent {
    public ChartView getChartView() { return new ChartView(); }
}
