// Stand-in for the document engine: chart commage, kept to the members the app calls: the view of
// the chart selected.
package emo.chart.control;

public class ChartCommage {
    /** The view of the chart selected, or null. */
    public static VChart getActiveVChart() {
        return ChartControl.chart() == null ? null : new VChart(android.app.ActivityThread.currentApplication(), ChartControl.chart());
    }
}
