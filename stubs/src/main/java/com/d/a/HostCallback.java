// Stand-in for the document host's callback interface, which MainApp implements:
// the engine's views ask it for the slide count and play area and tell it of page and scroll changes.
package com.d.a;

public interface HostCallback {
    int getSlideCount();

    /** The presentation's play area (a Bounds). */
    Object getPGPlayRectangle();

    void onCurrentPageIndex(int index);

    void onDocumentViewPageLayout(int layoutPageCount);

    void onDocumentViewSingleTapConfirmed();

    void onPageNumberDismiss();

    void onScrolling(int currentPageIndex);

    void onScrollingTopOrBottom(boolean isTop);
}
