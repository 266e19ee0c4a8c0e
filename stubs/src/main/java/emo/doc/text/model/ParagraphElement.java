// Stand-in for the document engine: one paragraph of a text document (its offsets and attributes).
package emo.doc.text.model;

import emo.wp.model.WPDocument;

public class ParagraphElement {
    private final long start, end;
    private final AttributeSet attributes;

    public ParagraphElement(long start, long end, AttributeSet attributes) {
        this.start = start;
        this.end = end;
        this.attributes = attributes;
    }

    public AttributeSet getAttributes() {
        return attributes;
    }

    public long getStartOffset(WPDocument doc) {
        return start;
    }

    /** The offset after the paragraph's line break. */
    public long getEndOffset(WPDocument doc) {
        return end;
    }
}
