package com.synolin.ui.balloon;

/**
 * One revision note beside a page: its text, its top as a fraction of the page height and the
 * document range it belongs to.
 */
public class Balloon {
    private final String text;
    private final float top;
    private final long start;
    private final long end;

    public Balloon(String text, float top, long start, long end) {
        this.text = text;
        this.top = top;
        this.start = start;
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public float getTop() {
        return top;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
