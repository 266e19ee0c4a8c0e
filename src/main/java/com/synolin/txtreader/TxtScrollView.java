/*
 * Stacks a TxtModel's pages one under another and lets the user scroll, fling, zoom and select
 * text. A touch that lands on an existing selection goes to the selection helper; other touches go
 * to a GestureDetector. Every scroll step passes through scrollByClamped or computeScroll. These
 * keep the offset within maxScrollX and maxScrollY, update the model's current page and restart
 * the page-number dismiss timer. Drawing translates each visible page to its bounds for the model
 * to paint, then lets the helper paint the selection, which calls back through getViewBounds,
 * getScrollLimit and autoScroll.
 */
package com.synolin.txtreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.List;

/**
 * The continuous reading mode: the model's pages stacked top to bottom, scrolled by drag and
 * fling, zoomable, with text selection by long press and handle drags. Coordinates of the
 * model's pages and of the selection are document coordinates; the view's scroll offset maps
 * them to the screen.
 */
public class TxtScrollView extends View implements TxtSelectionHelper.Callback {
    /**
     * Milliseconds after the last scroll step before onPageNumberDismiss is sent.
     */
    private static final long PAGE_NUMBER_SHOW_TIME = 1500;

    private final TxtModel txtModel;
    private final TxtEventListener txtEventListener;
    /**
     * Not final: dispose sets it to null, so every use checks for null and the selection methods
     * then do nothing.
     */
    private TxtSelectionHelper selectionHelper;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * View-coordinate point that setZoom keeps in place; it starts at the centre of the width and
     * height given to the constructor.
     */
    private final PointF scaleCenter = new PointF();
    private final RectF viewRect = new RectF();
    /**
     * Non-null only while select-all is active; showSelectedDialog then builds the text from whole
     * paragraphs instead of asking the helper.
     */
    private List<SelectInfo> selectAllData;
    /**
     * Set on ACTION_DOWN when the touch hits the selection; while true, move and up events go to
     * the helper and never reach the gesture detector.
     */
    private boolean draggingAnchor;
    /**
     * Cleared on each down and set by onScroll, so onDraggingEnd is reported only for a gesture
     * that actually scrolled.
     */
    private boolean scrolled;
    private final Runnable dismissPageNumber = new Runnable() {
        @Override
        public void run() {
            if (txtEventListener != null) {
                txtEventListener.onPageNumberDismiss();
            }
        }
    };

    public TxtScrollView(Context context, TxtModel txtModel, TxtEventListener listener, int width, int height) {
        super(context);
        this.txtModel = txtModel;
        this.txtEventListener = listener;
        setBackgroundColor(txtModel.getBgColor());
        scroller = new OverScroller(context);
        selectionHelper = new TxtSelectionHelper(context, txtModel, this, this);
        scaleCenter.set(width / 2f, height / 2f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claims the down so the detector keeps receiving the gesture and can report
                // scrolls, flings and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (txtEventListener != null) {
                    txtEventListener.onDragging((int) distanceX);
                }
                // Distances are the previous position minus the new one, so dragging up gives a
                // positive distanceY and scrolls further down the document.
                scrollByClamped(Math.round(distanceX), Math.round(distanceY));
                scrolled = true;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are negated because the scroll offset moves against the finger; the
                // fling is bounded by the same limits as dragging, and computeScroll moves the
                // view on each frame.
                scroller.fling(getScrollX(), getScrollY(), Math.round(-velocityX), Math.round(-velocityY),
                        0, maxScrollX(), 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap with a selection only clears it; the centre-click callback fires only when
                // nothing is selected.
                if (selectionHelper != null && selectionHelper.hasSelection()) {
                    clearSelection();
                } else if (txtEventListener != null) {
                    txtEventListener.onCallback(TxtEventListener.CallbackType.Onclick_Center);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (selectionHelper == null) {
                    return;
                }
                selectionHelper.clearSelection();
                selectAllData = null;
                // Touch points are turned into document coordinates by adding the scroll offset;
                // the helper returns true only when it could place a selection there.
                if (selectionHelper.setOffset(e.getX() + getScrollX(), e.getY() + getScrollY())) {
                    invalidate();
                    showSelectedDialog();
                }
            }
        });
    }

    /** Lays out what the present scroll position shows and draws it; the listener hears once it is drawn. */
    public void showDocument() {
        updateCurrentPage();
        invalidate();
        if (txtEventListener != null) {
            // Posted, so the listener hears after the current message, by which time the
            // invalidate has been queued.
            post(() -> txtEventListener.onViewPageLoadFinished());
        }
    }

    /** Scrolls to the page, {@code top} being a fraction of the page's height; the listener hears once it is drawn. */
    public void goToPage(int pageIndex, float x, float top) {
        PageView page = txtModel.getPage(pageIndex);
        if (page == null) {
            return;
        }
        // The page is laid out first and fetched again, so its bounds are read after layout.
        // Example: top 0.5 on a page with bounds.top 2000 and height 1200 gives y = 2600.
        txtModel.layoutParaByPageIndex(pageIndex);
        page = txtModel.getPage(pageIndex);
        int y = Math.round(page.getBounds().top + top * page.getBounds().height());
        // Stops a running fling that would otherwise move the view away from the page just
        // scrolled to.
        scroller.forceFinished(true);
        scrollTo(clamp(Math.round(x), maxScrollX()), clamp(y, maxScrollY()));
        showDocument();
    }

    /** The model restacked its pages (new size, font or zoom): keeps the scroll position valid. */
    public void resetPageSizes() {
        // Deferred to the UI thread's queue, then clamps the present offset to the new limits.
        post(() -> {
            scrollTo(clamp(getScrollX(), maxScrollX()), clamp(getScrollY(), maxScrollY()));
            invalidate();
        });
    }

    /** How far the top of the view is into the current page, as a fraction of its height. */
    public float getCurrentViewVisibleRate() {
        PageView page = txtModel.getPage(txtModel.getCurrentPageIndex());
        if (page == null || page.getBounds().height() <= 0) {
            return 0;
        }
        // Example: scrollY 2600 on a page with top 2000 and height 1200 gives 0.5; a value outside
        // 0..1 is clamped.
        float rate = (getScrollY() - page.getBounds().top) / page.getBounds().height();
        return Math.max(0f, Math.min(1f, rate));
    }

    public void stopScroller() {
        scroller.forceFinished(true);
    }

    public void dispose() {
        stopScroller();
        removeCallbacks(dismissPageNumber);
        selectionHelper = null;
        selectAllData = null;
    }

    public void selectAll() {
        if (selectionHelper != null) {
            selectionHelper.selectAll();
        }
    }

    public void clearSelection() {
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }
        selectAllData = null;
        invalidate();
    }

    public SelectionInfo getSelectionInfo() {
        // Null when there is no helper or nothing is selected.
        if (selectionHelper == null || !selectionHelper.hasSelection()) {
            return null;
        }
        return new SelectionInfo(selectionHelper.getStartOffsetParaIndex(), selectionHelper.getStartOffsetParaOffset(),
                selectionHelper.getEndOffsetParaIndex(), selectionHelper.getEndOffsetParaOffset());
    }

    public void setSelectionInfo(SelectionInfo info) {
        if (info == null || selectionHelper == null) {
            return;
        }
        // The view redraws and the dialog shows only when the helper accepted the range.
        if (selectionHelper.setSelectionInfo(info.startParaIndex, info.endParaIndex, info.startOffset, info.endOffset)) {
            invalidate();
            showSelectedDialog();
        }
    }

    /**
     * Selects the whole text: one highlight per page over its lines, ends at the first and last
     * character.
     */
    public void setSelectAllData(List<SelectInfo> data) {
        if (selectionHelper == null || data == null || data.isEmpty()) {
            return;
        }
        // Lays out the first and last page, where the selection's two ends lie.
        int lastPage = txtModel.getPageCount() - 1;
        txtModel.layoutParaByPageIndex(0);
        txtModel.layoutParaByPageIndex(lastPage);
        selectAllData = data;
        selectionHelper.clearSelection();
        float lineHeight = txtModel.getActualLineHeight();
        float zoom = txtModel.getZoomValue();
        // Adds one highlight per page, from the zoomed left margin to the page's right edge minus
        // the zoomed right margin. Example: bounds.top 1000, marginTop 40 and zoom 1.5 give top
        // 1060; 20 lines of height 30 end it at 1660.
        for (int i = 0; i <= lastPage; i++) {
            PageView page = txtModel.getPage(i);
            RectF bounds = page.getBounds();
            float top = bounds.top + txtModel.marginTop * zoom;
            float left = txtModel.marginLeft * zoom;
            float right = bounds.right - txtModel.marginRight * zoom;
            selectionHelper.setSelectionAllAreas(left, top, right, top + lineCount(page) * lineHeight);
        }
        // With all areas set, the helper fixes the two ends and then builds the handle bounds from
        // them.
        selectionHelper.setStartAndEndOffset();
        selectionHelper.makeAnchorBounds();
        invalidate();
        showSelectedDialog();
    }

    private int lineCount(PageView page) {
        int start = page.getStartParaIndex(), end = page.getEndParaIndex();
        if (start == end) {
            return page.getEndLineIndex_endPara() - page.getStartLineIndex_startPara() + 1;
        }
        int count = txtModel.getParagraph(start).getLineCount() - page.getStartLineIndex_startPara();
        for (int i = start + 1; i < end; i++) {
            count += txtModel.getParagraph(i).getLineCount();
        }
        return count + page.getEndLineIndex_endPara() + 1;
    }

    /** Zoom factor of the pages. */
    public float getZoomValue() {
        return txtModel.getZoomValue();
    }

    /** Zooms to {@code percent} %, keeping the point set by setScalePointCenter in place. */
    public void setZoom(int percent) {
        float oldZoom = txtModel.getZoomValue();
        // Example: 150 gives a factor of 1.5; a non-positive old or new factor makes the call do
        // nothing.
        float newZoom = percent / 100f;
        if (oldZoom <= 0 || newZoom <= 0) {
            return;
        }
        // The document point under scaleCenter is scaled by the ratio and put back under
        // scaleCenter. Example: scrollY 1000 and centre y 400 give docY 1400; zooming from 1 to 2
        // scrolls to 2800 - 400 = 2400.
        float docX = getScrollX() + scaleCenter.x, docY = getScrollY() + scaleCenter.y;
        txtModel.setZoom(newZoom);
        // The model is rescaled before scrolling, so maxScrollX and maxScrollY already use the new
        // sizes.
        txtModel.repaintByScale();
        float ratio = newZoom / oldZoom;
        scrollTo(clamp(Math.round(docX * ratio - scaleCenter.x), maxScrollX()),
                clamp(Math.round(docY * ratio - scaleCenter.y), maxScrollY()));
        // Every zoom change drops the selection, including select-all.
        clearSelection();
        updateCurrentPage();
        invalidate();
    }

    /** The point (in the view) a coming zoom keeps in place. */
    public void setScalePointCenter(PointF center) {
        if (center != null) {
            scaleCenter.set(center);
        }
    }

    @Override
    public void getViewBounds(RectF rect) {
        // The visible area in document coordinates, as the helper uses them.
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
    }

    @Override
    public void getScrollLimit(Rect rect) {
        // Not a rectangle: left and top hold how far the view can still scroll back, and right and
        // bottom how far it can still scroll forward.
        rect.set(getScrollX(), getScrollY(), maxScrollX() - getScrollX(), maxScrollY() - getScrollY());
    }

    @Override
    public void autoScroll(int dx, int dy) {
        // Helper-driven scrolling takes the clamped path, so the current page and the listener are
        // updated as for a drag.
        scrollByClamped(dx, dy);
    }

    private int maxScrollX() {
        // Zero when the page is no wider than the view, which disables horizontal scrolling.
        return Math.max(0, Math.round(txtModel.getPageSize().x) - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, Math.round(txtModel.getTotalHeight()) - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    /**
     * Only an actual change of position moves the view and triggers onScrolled; pushing against a
     * limit does nothing.
     */
    private void scrollByClamped(int dx, int dy) {
        int x = clamp(getScrollX() + dx, maxScrollX());
        int y = clamp(getScrollY() + dy, maxScrollY());
        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
            onScrolled();
        }
    }

    private void onScrolled() {
        updateCurrentPage();
        if (txtEventListener != null) {
            txtEventListener.onScrolling(getScrollY());
        }
        // Restarting the timer makes the dismissal come PAGE_NUMBER_SHOW_TIME after the last
        // scroll step.
        removeCallbacks(dismissPageNumber);
        postDelayed(dismissPageNumber, PAGE_NUMBER_SHOW_TIME);
    }

    /** The current page is the one at the view's top edge. */
    private void updateCurrentPage() {
        int count = txtModel.getPageCount();
        float y = getScrollY();
        for (int i = 0; i < count; i++) {
            RectF bounds = txtModel.getPage(i).getBounds();
            // Picks the first page whose bottom is below the top edge, else the last. Example:
            // with bottoms 1200 and 2400, scrollY 1200 selects page 1, since 1200 is not below
            // 1200.
            if (y < bounds.bottom || i == count - 1) {
                if (i != txtModel.getCurrentPageIndex()) {
                    txtModel.setCurrentPageIndex(i);
                }
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Fling positions are clamped again, as the limits may have changed while the fling
            // ran.
            int x = clamp(scroller.getCurrX(), maxScrollX()), y = clamp(scroller.getCurrY(), maxScrollY());
            if (x != getScrollX() || y != getScrollY()) {
                scrollTo(x, y);
                onScrolled();
            }
            // Keeps frames coming until the scroller reports it is finished.
            postInvalidateOnAnimation();
        }
    }

    /** Draws the pages in view and the selection; also used to snapshot the view for zooming. */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPages(canvas);
        if (selectionHelper != null) {
            selectionHelper.paintSelection(canvas);
        }
    }

    private void drawPages(Canvas canvas) {
        viewRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        float zoom = txtModel.getZoomValue();
        for (int i = 0; i < txtModel.getPageCount(); i++) {
            PageView page = txtModel.getPage(i);
            // Pages outside the visible document area are skipped.
            if (page == null || !page.isVisible(viewRect)) {
                continue;
            }
            RectF bounds = page.getBounds();
            int save = canvas.save();
            // Each page draws from its own origin and is clipped to its size.
            canvas.translate(bounds.left, bounds.top);
            canvas.clipRect(0, 0, bounds.width(), bounds.height());
            txtModel.drawPageBitmap(i, canvas);
            txtModel.paintPageMargine(canvas, zoom);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float docX = event.getX() + getScrollX(), docY = event.getY() + getScrollY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrolled = false;
                // A down on the selection starts a handle drag and is consumed, so the gesture
                // detector never sees it.
                draggingAnchor = selectionHelper != null && selectionHelper.hasSelection()
                        && selectionHelper.hitSelection(docX, docY);
                if (draggingAnchor) {
                    selectionHelper.startAutoScroll();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingAnchor) {
                    // The position feeds the helper's auto-scroll; the view redraws only when the
                    // selection changed.
                    selectionHelper.setCurrentPos(docX, docY);
                    if (selectionHelper.setSelection(docX, docY)) {
                        invalidate();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingAnchor) {
                    // Ending a handle drag stops auto-scroll and shows the dialog for the new
                    // range.
                    draggingAnchor = false;
                    selectionHelper.stopAutoScroll();
                    showSelectedDialog();
                    return true;
                }
                // Up and cancel still reach the detector so flings and taps are recognised.
                boolean handled = gestureDetector.onTouchEvent(event);
                if (scrolled && txtEventListener != null) {
                    txtEventListener.onDraggingEnd();
                }
                return handled;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }

    private void showSelectedDialog() {
        if (selectionHelper == null || txtEventListener == null) {
            return;
        }
        RectF start = selectionHelper.getStartLTRect();
        RectF end = selectionHelper.getEndRBRect();
        if (start == null || end == null) {
            return;
        }
        txtEventListener.onShowSelectedAnchor();
        // The handle rects are moved from document to view coordinates before the listener gets
        // them.
        start.offset(-getScrollX(), -getScrollY());
        end.offset(-getScrollX(), -getScrollY());
        // Under select-all, the text is the paragraphs' full texts joined without separators.
        String text = selectAllData != null ? allText() : selectionHelper.getSelectedText();
        txtEventListener.showTextSelectedDialog(new TextSelectedInfo(start, end, text));
    }

    private String allText() {
        StringBuilder sb = new StringBuilder();
        for (SelectInfo info : selectAllData) {
            Paragraph para = txtModel.getParagraph(info.paraIndex);
            if (para != null && para.text != null) {
                sb.append(para.text);
            }
        }
        return sb.toString();
    }

    /** A selection kept over a relayout: paragraphs and offsets of its two ends. */
    public static class SelectionInfo {
        /**
         * Read directly by setSelectionInfo to restore the range.
         */
        final int startParaIndex;
        final int startOffset;
        final int endParaIndex;
        final int endOffset;

        SelectionInfo(int startParaIndex, int startOffset, int endParaIndex, int endOffset) {
            this.startParaIndex = startParaIndex;
            this.startOffset = startOffset;
            this.endParaIndex = endParaIndex;
            this.endOffset = endOffset;
        }
    }
}
