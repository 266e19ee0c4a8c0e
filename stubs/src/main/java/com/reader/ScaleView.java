// Stand-in for the reader engine's zoomable view: shows the document content as scrolling text that a
// pinch scales within the ScaleConfig's bounds.
package com.reader;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.reader.listener.MainListener;

public class ScaleView extends TextView {
    private final MainListener host;
    private final ScaleConfig config;
    private final Object content;
    private final float baseTextSize;
    private final ScaleGestureDetector detector;
    private float scale = 1f;
    private int page;
    private int x;
    private int y;

    public ScaleView(Activity activity, MainListener host, ScaleConfig config, Object content) {
        super(activity);
        this.host = host;
        this.config = config;
        this.content = content;
        baseTextSize = getTextSize();
        setMovementMethod(new ScrollingMovementMethod());
        detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setScale(scale * d.getScaleFactor());
                return true;
            }
        });
    }

    /** Where start() opens the content: the page index and the scroll offset. */
    public void setPosition(int page, int x, int y) {
        this.page = page;
        this.x = x;
        this.y = y;
    }

    /** Shows the content at the set position and tells the host which page is current. */
    public void start() {
        setText(content == null ? "" : content.toString());
        setScale(config.minScale);
        scrollTo(x, y);
        host.onCurrentPageIndex(page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return detector.isInProgress() || super.onTouchEvent(event);
    }

    private void setScale(float s) {
        scale = Math.max(config.minScale, Math.min(config.maxScale, s));
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }
}
