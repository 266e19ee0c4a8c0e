// Stand-in for the document engine: chart view, kept to the members the app calls.
package emo.chart.model;

public class ChartView {
    public void setSelectedItem(int a0, boolean a1) { }
}
