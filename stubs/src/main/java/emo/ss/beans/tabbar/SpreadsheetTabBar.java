// Stand-in for the document engine: spreadsheet tab bar, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.FrameLayout;

public class SpreadsheetTabBar {
    public SpreadsheetTabBar(RelativeLayout a0, Activity a1, FrameLayout a2) {}
    public void selectSheet(String a0) { }
    public void setSelectedIndex(Object a0) { }
    public void setTabsVisible(boolean a0) { }
    public View getView() { return null; }
}
