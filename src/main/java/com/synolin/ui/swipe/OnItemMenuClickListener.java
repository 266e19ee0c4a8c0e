package com.synolin.ui.swipe;

/**
 * A tap on a button of an item's swipe menu; position is the item's.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
