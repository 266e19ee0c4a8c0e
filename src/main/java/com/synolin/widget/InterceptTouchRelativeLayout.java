/*
 * RelativeLayout whose touch interception can be handed to a listener. When one is set, its
 * onTouch result decides whether this layout takes the gesture away from its children.
 */
package com.synolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRelativeLayout extends RelativeLayout {
    private OnTouchListener onInterceptTouchListener;

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onInterceptTouchListener != null
                ? onInterceptTouchListener.onTouch(this, ev)
                : super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the default interception.
     */
    public void setOnInterceptTouchListener(OnTouchListener onInterceptTouchListener) {
        this.onInterceptTouchListener = onInterceptTouchListener;
    }
}
