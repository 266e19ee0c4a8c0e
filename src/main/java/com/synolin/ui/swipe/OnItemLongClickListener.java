package com.synolin.ui.swipe;

import android.view.View;

/**
 * A long press on an item of a SwipeRecyclerView.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
