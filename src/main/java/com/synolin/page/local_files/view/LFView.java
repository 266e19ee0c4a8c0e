/*
 * Gives the presenter the fragment's list and pull-to-refresh widgets, which it sets up on its
 * first load.
 */
package com.synolin.page.local_files.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.synolin.net.rx.BaseView;

public interface LFView extends BaseView {
    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
