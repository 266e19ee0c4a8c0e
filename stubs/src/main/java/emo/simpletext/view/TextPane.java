// Stand-in for the document engine: the text pane interface, kept to the members the app calls.
package emo.simpletext.view;

import com.android.compat.awt.Bounds;

public interface TextPane {
    default float getZoom() { return 1; }
    default Bounds getVisibleRect() { return null; }
    default int getScrollX() { return 0; }
    default int getScrollY() { return 0; }
    default int getPageCount() { return 0; }
    default Object getPageIndex(int a0) { return null; }
}
