// Stand-in for the document engine: the text pane interface, kept to the members the app calls.
package emo.simpletext.view;

public interface TextPane {
    default float getZoom() { return 1; }
    default com.android.a.a.ae getVisibleRect() { return null; }
    default int getScrollX() { return 0; }
    default int getScrollY() { return 0; }
    default int getPageCount() { return 0; }
    default Object getPageIndex(int a0) { return null; }
}
