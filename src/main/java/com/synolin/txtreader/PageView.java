/*
 * Records the layout of one page: the paragraph and line where it starts and ends, how many lines
 * it holds out of maxLine, and its size, top and bounds for visibility tests. Lines are appended
 * in reading order. The first addLine after construction or reset fixes the start, and each call
 * moves the end.
 */
package com.synolin.txtreader;

import android.graphics.RectF;

public class PageView {
    private int maxLine;

    private int startParaIndex;
    private int endParaIndex;

    private int startLineIndex_startPara;
    private int endLineIndex_endPara;

    private int lineCount = 0;

    private int pageIndex;

    private float width;
    private float height;
    private float top = 0;

    /**
     * Product of a random whole number 0 to 999 and a static counter bumped per construction, e.g.
     * 456 times 3 gives 1368; it is 0 whenever the random part is 0.
     */
    private long key;
    public static int longId = 0;

    private boolean isLoading;


    private RectF bounds = new RectF();


    public PageView(int pageIndex, int maxLine) {
        this.pageIndex = pageIndex;
        this.maxLine = maxLine;
        this.key = (int) (Math.random() * 1000) * getLongId();
    }

    /**
     * Callers should check isFull first, since lineCount can grow past maxLine here.
     */
    public void addLine(int paraIndex, int lineIndex) {
        if (lineCount == 0) {
            startParaIndex = paraIndex;
            startLineIndex_startPara = lineIndex;
        }

        endParaIndex = paraIndex;
        endLineIndex_endPara = lineIndex;
        lineCount++;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getEndLineIndex_endPara() {
        return endLineIndex_endPara;
    }

    public int getEndParaIndex() {
        return endParaIndex;
    }

    public float getHeight() {
        return height;
    }

    public long getKey() {
        return key;
    }

    /**
     * Increments the shared static counter and returns the new value.
     */
    synchronized public long getLongId() {
        return ++longId;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getStartLineIndex_startPara() {
        return startLineIndex_startPara;
    }

    public int getStartParaIndex() {
        return startParaIndex;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public boolean isFull() {
        return lineCount >= maxLine;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * True when the page's bounds overlap the given rectangle, so bounds must be set with
     * setBounds first.
     */
    public boolean isVisible(RectF viewRect){
        return RectF.intersects(viewRect, bounds);
    }

    /**
     * Clears only the line range and count; index, capacity, size, top, bounds and key stay as
     * they were.
     */
    public void reset() {
        startParaIndex = 0;
        endParaIndex = 0;
        startLineIndex_startPara = 0;
        endLineIndex_endPara = 0;
        lineCount = 0;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setTop(float top) {
        this.top = top;
    }
}
