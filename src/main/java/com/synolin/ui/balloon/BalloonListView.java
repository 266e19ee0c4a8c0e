package com.synolin.ui.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The column of revision notes beside the document; it scrolls along with the pages.
 */
public class BalloonListView extends ListView {

    public BalloonListView(Context context) {
        super(context);
    }

    public BalloonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BalloonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
