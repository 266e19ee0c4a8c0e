// Stand-in for the document engine: chart commage, kept to the members the app calls.
package emo.chart.control;

public class ChartCommage {
    public static VChart getActiveVChart() { return null; }
}
