// Stand-in for the document engine: choice data source, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class ChoiceDataSource {
    public ChoiceDataSource(Activity a0, FrameLayout a1) {}
    public boolean isSeriesMode() { return false; }
    public String getRange() { return null; }
    public void setRange(String a0) { }
    public View getView() { return null; }
    public void reset() { }
}
