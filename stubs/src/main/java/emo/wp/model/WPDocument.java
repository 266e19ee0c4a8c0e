// Stand-in for the document engine: a text document: its text (paragraphs end with '\n') and the
// attributes set on ranges of it (paragraph style, font, size, colour, bold, italic ...).
package emo.wp.model;

import emo.api.text.doc.PresentationRef;
import emo.doc.text.model.AttributeSet;
import emo.doc.text.model.DocumentEvent;
import emo.doc.text.model.DocumentListener;
import emo.doc.text.model.ParagraphElement;
import emo.doors.DocumentSheet;
import emo.pg.ptext.POutlineAccess;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.undo.TextUndoManager;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.find.FindHandler;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.track.TrackHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class WPDocument extends emo.simpletext.model.TextDocument implements PresentationRef {
    /** Attribute names of the ranges. */
    public static final String STYLE = "style", FONT = "font", SIZE = "size", COLOR = "color", BOLD = "bold",
            ITALIC = "italic", UNDERLINE = "underline", STRIKE = "strike", ALIGN = "align", BACKGROUND = "background",
            COLUMNS = "columns", LINE_SPACE = "lineSpace", WATERMARK = "watermark", BULLET = "bullet", INDENT = "indent";
    /** The attributes of characters, as the views paint them and the saver writes them (the background is the highlight). */
    public static final String[] CHARACTER = {FONT, SIZE, COLOR, BOLD, ITALIC, UNDERLINE, STRIKE, BACKGROUND};
    /** The bullet characters, by bullet number from 1. */
    public static final String BULLETS = "\u2022\u25E6\u25AA\u2666\u2713";

    private static class Range {
        long start, end;
        final String name;
        final Object value;

        Range(long start, long end, String name, Object value) {
            this.start = start;
            this.end = end;
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return start + "-" + end + " " + name + "=" + value;
        }
    }

    /** The text, attributes and bookmarks at one time, for undo. */
    private static class State {
        final String text;
        final List<Range> ranges = new ArrayList<>();
        final java.util.Map<String, Long> bookmarks;

        State(WPDocument doc) {
            text = doc.text.toString();
            bookmarks = new java.util.LinkedHashMap<>(doc.bookmarks);
            for (Range r : doc.ranges) {
                ranges.add(new Range(r.start, r.end, r.name, r.value));
            }
        }
    }

    private final StringBuilder text = new StringBuilder("\n");
    private final List<Range> ranges = new ArrayList<>();
    private final List<DocumentListener> listeners = new ArrayList<>();
    private final WPAttrStyleManager styles = new WPAttrStyleManager();
    private final TrackHandler trackHandler = new TrackHandler();
    private final CommentHandler commentHandler = new CommentHandler();
    private final FindHandler findHandler = new FindHandler();
    private final HyperlinkHandler hyperlinkHandler = new HyperlinkHandler();
    /** The bookmarks by name, each at its text offset, in the order added. */
    private final java.util.Map<String, Long> bookmarks = new java.util.LinkedHashMap<>();
    /** The drawing objects on the pages (the ink), as the views' shape models add them. */
    private final List<emo.core.shape.ShapeObject> objects = new ArrayList<>();
    private DocumentSheet sysSheet;
    private TextUndoManager undoManager;
    private boolean trackRevisions;
    private int revisionViewMode;

    public WPDocument(DocumentSheet sheet) {
        sysSheet = sheet;
    }

    /** Replaces the whole text; paragraphs are separated by '\n'. */
    public void setText(String s) {
        text.setLength(0);
        text.append(s);
        if (text.length() == 0 || text.charAt(text.length() - 1) != '\n') {
            text.append('\n');
        }
        ranges.clear();
    }

    public String getText() {
        return text.toString();
    }

    /** The history the changes go to (the view's). */
    public void setUndoManager(TextUndoManager undoManager) {
        this.undoManager = undoManager;
    }

    private void willChange() {
        if (undoManager != null) {
            undoManager.willChange(this);
        }
    }

    /** A copy of the text and attributes. */
    public Object saveState() {
        return new State(this);
    }

    /** Puts back the text and attributes of a copy. */
    public void restoreState(Object state) {
        State s = (State) state;
        text.setLength(0);
        text.append(s.text);
        ranges.clear();
        for (Range r : s.ranges) {
            ranges.add(new Range(r.start, r.end, r.name, r.value));
        }
        bookmarks.clear();
        bookmarks.putAll(s.bookmarks);
        modified();
        fire(true);
    }

    /** The text with the attributes on its ranges and its bookmarks, to tell whether two documents hold the same. */
    public String getContent() {
        return text + "\n" + ranges + bookmarks;
    }

    /** Where attributes may change: 0, the ends of the ranges and the text's length, in order. */
    public long[] getBoundaries() {
        TreeSet<Long> at = new TreeSet<>();
        at.add(0L);
        at.add((long) text.length());
        for (Range r : ranges) {
            at.add(r.start);
            at.add(r.end);
        }
        long[] out = new long[at.size()];
        int i = 0;
        for (long b : at) {
            out[i++] = b;
        }
        return out;
    }

    /** Sets the attribute on start..end (end exclusive); later settings win where ranges overlap. */
    public void setAttribute(long start, long end, String name, Object value) {
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        willChange();
        ranges.add(new Range(start, end, name, value));
        modified();
        if (STYLE.equals(name)) {
            // a heading set or taken off: the outline changes
            fireStructure();
        }
    }

    /** The attribute at the offset (for an empty range, the one it starts at), or null. */
    public Object getAttribute(long offset, String name) {
        for (int i = ranges.size() - 1; i >= 0; i--) {
            Range r = ranges.get(i);
            if (r.name.equals(name) && (offset >= r.start && offset < r.end || r.start == r.end && offset == r.start)) {
                return r.value;
            }
        }
        return null;
    }

    public long getParagraphStart(long offset) {
        int i = text.lastIndexOf("\n", (int) Math.max(0, Math.min(offset, text.length())) - 1);
        return i + 1;
    }

    /** The offset after the paragraph's '\n'. */
    public long getParagraphEnd(long offset) {
        int i = text.indexOf("\n", (int) Math.max(0, Math.min(offset, text.length() - 1)));
        return i < 0 ? text.length() : i + 1;
    }

    private void modified() {
        if (sysSheet != null) {
            sysSheet.setModified(true);
        }
    }

    private void fire(boolean insert) {
        for (DocumentListener l : new ArrayList<>(listeners)) {
            DocumentEvent e = new DocumentEvent();
            if (insert) {
                l.insertUpdate(e);
            } else {
                l.removeUpdate(e);
            }
        }
        fireStructure();
    }

    /** Tells the listeners the headings may have changed. */
    private void fireStructure() {
        for (DocumentListener l : new ArrayList<>(listeners)) {
            l.updateStructure(new DocumentEvent());
        }
    }

    @Override
    public void insertString(long offset, String s, Object attributes, boolean undoable) {
        int at = (int) Math.max(0, Math.min(offset, text.length()));
        if (s == null || s.isEmpty()) {
            return;
        }
        willChange();
        text.insert(at, s);
        for (Range r : ranges) {
            // a paragraph's own properties stay with it when text goes in at its start; a character's, an object's too, move on
            if (r.start > at || r.start == at && (java.util.Arrays.asList(CHARACTER).contains(r.name) || emo.graphics.shape.DrawingObject.ATTRIBUTE.equals(r.name))) {
                r.start += s.length();
            }
            if (r.end > at) {
                r.end += s.length();
            }
        }
        // a paragraph broken in two: each part keeps the paragraph's own properties
        for (int i = ranges.size() - 1; i >= 0; i--) {
            Range r = ranges.get(i);
            for (int n = s.lastIndexOf('\n'); n >= 0 && java.util.Arrays.asList(STYLE, ALIGN, LINE_SPACE, BULLET, INDENT).contains(r.name);
                    n = s.lastIndexOf('\n', n - 1)) {
                if (r.start < at + n + 1 && at + n + 1 < r.end) {
                    ranges.add(i + 1, new Range(at + n + 1, r.end, r.name, r.value));
                    r.end = at + n + 1;
                }
            }
        }
        // the bookmarks after it move with the text
        bookmarks.replaceAll((name, b) -> b > at ? b + s.length() : b);
        modified();
        fire(true);
    }

    public void remove(long offset, long length) {
        int from = (int) Math.max(0, Math.min(offset, text.length() - 1));
        int to = (int) Math.max(from, Math.min(offset + length, text.length() - 1));
        if (to == from) {
            return;
        }
        willChange();
        text.delete(from, to);
        long n = to - from;
        for (Range r : ranges) {
            r.start = r.start >= to ? r.start - n : Math.min(r.start, from);
            r.end = r.end >= to ? r.end - n : Math.min(r.end, from);
        }
        bookmarks.replaceAll((name, b) -> b >= to ? b - n : Math.min(b, from));
        modified();
        fire(false);
    }

    @Override
    public void replaceText(long offset, int length, String s) {
        remove(offset, length);
        insertString(offset, s, null, true);
    }

    @Override
    public long getLength(long part) {
        return text.length();
    }

    @Override
    public String getTextString(long offset, long length) {
        int from = (int) Math.max(0, Math.min(offset, text.length()));
        int to = (int) Math.max(from, Math.min(offset + length, text.length()));
        return text.substring(from, to);
    }

    @Override
    public String getTextString(long offset, int length) {
        return getTextString(offset, (long) length);
    }

    public String getTextString(long offset, Object length) {
        return getTextString(offset, length instanceof Number ? ((Number) length).longValue() : 0L);
    }

    public int getParagraphCount0(int part) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                n++;
            }
        }
        return n;
    }

    public ParagraphElement getParagraph0(int part, int index) {
        long start = 0;
        for (int i = 0; i < index; i++) {
            start = getParagraphEnd(start);
        }
        AttributeSet attributes = new AttributeSet();
        attributes.put(STYLE, getAttribute(start, STYLE));
        return new ParagraphElement(start, getParagraphEnd(start), attributes);
    }

    public java.util.Map<String, Long> getBookmarks() {
        return bookmarks;
    }

    /** Puts the bookmark at the offset, or takes it out for null; an edit. */
    public void setBookmark(String name, Long offset) {
        willChange();
        if (offset == null) {
            bookmarks.remove(name);
        } else {
            bookmarks.put(name, offset);
        }
        modified();
    }

    public List<emo.core.shape.ShapeObject> getObjects() {
        return objects;
    }

    @Override
    public STAttrStyleManager getAttributeStyleManager() {
        return styles;
    }

    @Override
    public DocumentSheet getSysSheet() {
        return sysSheet;
    }

    public void setSysSheet(DocumentSheet sheet) {
        sysSheet = sheet;
    }

    @Override
    public Object getHandler(int type) {
        switch (type) {
            case 3:
                return commentHandler;
            case 18:
                return hyperlinkHandler;
            case 24:
                return findHandler;
            default:
                return trackHandler;
        }
    }

    @Override
    public boolean isTrackRevisions() {
        return trackRevisions;
    }

    @Override
    public void setTrackRevisions(boolean b) {
        trackRevisions = b;
    }

    @Override
    public int getRevisionViewMode() {
        return revisionViewMode;
    }

    @Override
    public void setRevisionViewMode(int mode) {
        revisionViewMode = mode;
    }

    @Override
    public Object getSection(long offset) {
        return 0;
    }

    @Override
    public void addDocumentListener(DocumentListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void setDocumentMode(int mode) { }

    @Override
    public void addDocTracker(POutlineAccess a0, byte a1) { }
}
