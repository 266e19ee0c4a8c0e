// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (library not served): wraps one scrolling child; pulling down at its top refreshes, pulling up at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.e.a;
import com.scwang.smartrefresh.layout.e.c;

public class SmartRefreshLayout extends FrameLayout implements j {
    private final int mTouchSlop;
    private final float mTrigger;
    private c mRefreshListener;
    private a mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private int mPull; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 64 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public j b(c listener) {
        mRefreshListener = listener;
        return this;
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout a(c listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public j b(a listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public j e(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** setEnableRefresh */
    public SmartRefreshLayout b(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public j f(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public j l() {
        mLoading = false;
        return this;
    }

    @Override
    public j m() {
        mRefreshing = false;
        return this;
    }

    /** finishRefresh */
    public SmartRefreshLayout g() {
        mRefreshing = false;
        return this;
    }

    /** isRefreshing */
    public boolean i() {
        return mRefreshing;
    }

    private int pullDirection(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (mRefreshing || mLoading || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mEnableRefresh && (child == null || !child.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && mEnableLoadMore && (child == null || !child.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullDirection(ev.getY() - mDownY);
                break;
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPull == 1 && dy > mTrigger) {
                    mRefreshing = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else if (mPull == -1 && -dy > mTrigger) {
                    mLoading = true;
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(this);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return true;
    }
}
