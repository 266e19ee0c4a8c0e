package com.synolin.ui.swipe;

import android.view.View;

/**
 * A tap on an item of a SwipeRecyclerView.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
