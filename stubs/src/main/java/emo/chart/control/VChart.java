// Stand-in for the document engine: vchart, kept to the members the app calls: the view of a chart.
package emo.chart.control;

import emo.doc.shape.SolidObject;
import emo.doc.text.edit.ITextObject;

public class VChart extends android.view.View {
    public ChartSheet isheet;
    public Object chartIndex;
    private SolidObject chart;

    /** The style pictures follow the chart's type, so they are made afresh. */
    public boolean isChangeStyleThumbnail() { return true; }

    /** The chart shown. */
    public ITextObject getApplicatinChart() {
        return new ITextObject() {
            @Override
            public SolidObject getSolidObject() {
                return chart;
            }
        };
    }

    public VChart(android.content.Context context) { super(context); }

    public VChart(android.content.Context context, SolidObject chart) {
        super(context);
        this.chart = chart;
    }
}
