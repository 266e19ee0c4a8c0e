/*
 * Shows one page of a document as a bitmap rendered by BrowserKit. A change of index, zoom or size
 * makes the inner gallery ask the kit for a new bitmap, recycle the old one and redraw. A fling
 * steps the index, which is clamped to the kit's page count at every change.
 */
package com.sysafen.browser.pg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;

/**
 * Read-only view of a presentation: one slide at a time, fitted to the view and scaled by the
 * zoom; a fling turns the page.
 */
public class BrowserPgView extends FrameLayout implements BrowserViewInterFace {

    private final BrowserKit kit;
    private final int baseSize;
    private final MyGallery gallery;
    private int pageIndex;
    /**
     * Percent of the page's own width; 100 draws it at its own size.
     */
    private float zoom = 100;
    private boolean inkModified;

    public BrowserPgView(Activity activity, BrowserKit kit, int baseSize) {
        super(activity);
        this.kit = kit;
        this.baseSize = baseSize;
        gallery = new MyGallery(activity);
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MyGallery getMyGallery() {
        return gallery;
    }

    /**
     * The document has been read to its end, so all its slides can be shown.
     */
    public void updateViewWhenReadEnd() {
        // Re-clamps the kept index against the page count now known and renders the page again.
        setPageIndex(pageIndex);
    }

    @Override
    public void setPageIndex(int index) {
        int count = kit.getPageCount();
        // Clamped to 0..count-1. With no pages, min gives -1 and max lifts it to 0; the kit then
        // returns null, so nothing is drawn.
        pageIndex = Math.max(0, Math.min(index, count - 1));
        gallery.showPage();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public float getZoomValue() {
        return zoom;
    }

    @Override
    public void setZoomValue(float zoom) {
        this.zoom = zoom;
        gallery.showPage();
    }

    @Override
    public boolean isInkModify() {
        return inkModified;
    }

    @Override
    public void setInkModifyFlag(boolean modified) {
        inkModified = modified;
    }

    @Override
    public void ConfigurationChanged() {
        resizeView();
    }

    @Override
    public void resizeView() {
        requestLayout();
        gallery.showPage();
    }

    @Override
    public void dispose() {
        gallery.setPage(null);
    }

    /**
     * Shows the current slide and turns pages on a fling.
     */
    public class MyGallery extends View {
        private final GestureDetector detector;
        private Bitmap page;
        private Object util;

        MyGallery(Context context) {
            super(context);
            setBackgroundColor(Color.GRAY);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event makes the view receive the rest of the gesture;
                    // without it no fling is seen.
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // A leftward fling (negative velocityX) goes forward, and any other, a purely
                    // vertical one included, goes back.
                    setPageIndex(pageIndex + (velocityX < 0 ? 1 : -1));
                    return true;
                }
            });
        }

        /**
         * The ink helper of the document, kept for the slides' ink.
         */
        public void setUtil(Object util) {
            this.util = util;
        }

        void showPage() {
            // the zoom is a percentage of the slide's own size
            int width = kit.getPageWidth() > 0 ? kit.getPageWidth() : baseSize;
            // For example, a page 960 px wide at zoom 50 asks for 480 px. Math.max keeps the
            // request at least 1, since a width of 0 would mean the page's own size. The view's
            // own size isn't used here.
            setPage(kit.getPage(pageIndex, Math.max(1, (int) (width * zoom / 100))));
        }

        void setPage(Bitmap bitmap) {
            if (page != null) {
                // Each bitmap comes fresh from the kit and is owned here, so the old one is
                // recycled before it is replaced.
                page.recycle();
            }
            page = bitmap;
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            showPage();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (page != null && !page.isRecycled()) {
                // Centred across. Vertically the offset stops at 0, so a page taller than the view
                // starts at its top, while one wider than the view is cut evenly on both sides.
                canvas.drawBitmap(page, (getWidth() - page.getWidth()) / 2f,
                        Math.max(0, (getHeight() - page.getHeight()) / 2f), null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }
}
