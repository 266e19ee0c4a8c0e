// Stand-in for the document engine: choice data source, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The bar showing the chart data range being chosen on the sheet. */
public class ChoiceDataSource {
    private final TextView view;

    public ChoiceDataSource(Activity activity, FrameLayout app) {
        view = new TextView(activity);
    }
    public boolean isSeriesMode() { return false; }
    public String getRange() { return view.getText().toString(); }
    public void setRange(String range) {
        view.setText(range);
    }
    public View getView() { return view; }
    public void reset() {
        view.setText("");
    }
}
