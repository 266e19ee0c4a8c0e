package com.synolin.ui.swipe;

/**
 * Fills the left and right swipe menus of the items of one view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
