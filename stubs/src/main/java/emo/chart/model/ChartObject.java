// Stand-in for the document engine: chart object, kept to the members the app calls.
package emo.chart.model;

import emo.chart.control.VChart;

public class ChartObject {
    public VChart getChart() { return null; }
}
