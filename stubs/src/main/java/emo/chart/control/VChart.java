// Stand-in for the document engine: vchart, kept to the members the app calls.
package emo.chart.control;

import emo.doc.text.edit.ITextObject;

public class VChart extends android.view.View {
    public ChartSheet isheet;
    public Object chartIndex;
    public boolean isChangeStyleThumbnail() { return false; }
    public ITextObject getApplicatinChart() { return null; }
    public VChart(android.content.Context context) { super(context); }
}
