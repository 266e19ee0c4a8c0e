package com.synolin.txtreader;

/**
 * The selected part of one paragraph: its index and the start and end offsets in its text.
 */
public class SelectInfo {
    final int paraIndex;
    final int start;
    final int end;

    public SelectInfo(int paraIndex, int start, int end) {
        this.paraIndex = paraIndex;
        this.start = start;
        this.end = end;
    }
}
