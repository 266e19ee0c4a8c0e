// Stand-in for androidx.recyclerview.widget.LinearSnapHelper (AAR not reachable): when scrolling stops, centres the item nearest the list's centre.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper extends RecyclerView.OnScrollListener {
    private RecyclerView mRecyclerView;
    private boolean mScrolled;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            mScrolled = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        // Snaps only after scrolling has stopped, to the item nearest the centre; the library also
        // snaps on a fling, choosing the target item from the fling's velocity.
        if (newState != 0 || !mScrolled || rv != mRecyclerView || rv.getLayoutManager() == null) {
            return;
        }
        mScrolled = false;
        boolean horizontal = rv.getLayoutManager().canScrollHorizontally();
        int center = horizontal ? (rv.getPaddingLeft() + rv.getWidth() - rv.getPaddingRight()) / 2
                : (rv.getPaddingTop() + rv.getHeight() - rv.getPaddingBottom()) / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int k = 0; k < rv.getChildCount(); k++) {
            View child = rv.getChildAt(k);
            int childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            if (Math.abs(childCenter - center) < best) {
                best = Math.abs(childCenter - center);
                closest = child;
            }
        }
        if (closest != null && best != 0) {
            int delta = (horizontal ? (closest.getLeft() + closest.getRight()) / 2 : (closest.getTop() + closest.getBottom()) / 2) - center;
            rv.smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        }
    }
}
