// Stand-in for the document engine: choice data source, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The bar where the chart data range is chosen on the sheet: the range, and OK to give it to the chart (509 false). */
public class ChoiceDataSource {
    private final LinearLayout view;
    private final EditText range;

    public ChoiceDataSource(Activity activity, FrameLayout app) {
        view = new LinearLayout(activity);
        view.setBackgroundColor(0xFFFFFFFF);
        range = new EditText(activity);
        range.setHint("Data range, e.g. A1:C4");
        range.setSingleLine();
        view.addView(range, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(activity);
        ok.setText("OK");
        ok.setOnClickListener(v -> emo.main.MainApp.getInstance().actionEvent(509, false));
        view.addView(ok);
    }
    public boolean isSeriesMode() { return false; }
    public String getRange() { return range.getText().toString(); }
    public void setRange(String range) {
        this.range.setText(range);
    }
    public View getView() { return view; }
    public void reset() {
        range.setText("");
    }
}
