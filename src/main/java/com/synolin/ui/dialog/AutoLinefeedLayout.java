package com.synolin.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.synolin.widget.FlowLayout.FlowLayout;

/**
 * The breadcrumb bar of the folder browsers: path segments that wrap onto further lines.
 */
public class AutoLinefeedLayout extends FlowLayout {

    public AutoLinefeedLayout(Context context) {
        super(context);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
