package com.synolin.txtreader;

/**
 * One laid-out line of a paragraph: its paragraph, the offsets of its first and last character
 * in the paragraph's text, and where it shows (page and line number on that page, when known).
 */
public class Line {
    private final int paraIndex;
    private final long start;
    private final long end;
    private final int pageIndex;
    private final int index;

    public Line(int paraIndex, long start, long end) {
        this(paraIndex, start, end, -1, -1);
    }

    public Line(int paraIndex, int start, int end, int pageIndex, int lineIndexInPage) {
        this(paraIndex, (long) start, (long) end, pageIndex, lineIndexInPage);
    }

    private Line(int paraIndex, long start, long end, int pageIndex, int index) {
        this.paraIndex = paraIndex;
        this.start = start;
        this.end = end;
        this.pageIndex = pageIndex;
        this.index = index;
    }

    public int getParagraphIndex() {
        return paraIndex;
    }

    public long getStartOffset() {
        return start;
    }

    public long getEndOffset() {
        return end;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** The line's number on its page. */
    public int getIndex() {
        return index;
    }
}
