// Stand-in for the document engine: max list view, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {
    public MaxListView(Context a0) { super(a0); }
    public MaxListView(Context a0, AttributeSet a1) { super(a0, a1); }
}
