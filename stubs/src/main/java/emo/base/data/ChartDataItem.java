// Stand-in for the document engine: chart data item, kept to the members the app calls.
package emo.base.data;

public class ChartDataItem {
    public void setModified(boolean a0) { }
    public void setUpdated(boolean a0) { }
}
