package com.synolin.ui.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons an item shows on one side when swiped.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /** Width of all the buttons together. */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += Math.max(0, item.getWidth());
        }
        return width;
    }
}
