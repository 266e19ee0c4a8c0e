// Stand-in for the document engine: a view showing a text document on a plain white page, with its
// character formatting, the selection and the caret; typed text goes into the document at the caret.
package emo.simpletext.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import emo.api.text.doc.PresentationRef;
import emo.api.text.view.Caret;
import emo.doc.control.EditorView;
import emo.doc.text.edit.ITextObject;
import emo.doors.undo.DocUndoManager;
import emo.draw.control.ViewMediator;
import emo.pg.ptext.PGViewState;
import emo.pg.ptext.POutlineAccess;
import emo.pg.undo.PGUndoManager;
import emo.simpletext.control.CaretImpl;
import emo.simpletext.core.TextComponent;
import emo.simpletext.model.undo.TextUndoManager;
import emo.simpletext.view.TextPane;
import emo.simpletext.view.TextUI;
import emo.table.control.FTState;
import emo.wp.control.MouseManager;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordHighlighter;
import emo.wp.model.WPDocument;

public class TextEditor extends FrameLayout implements EditorView, TextComponent, TextPane {
    /** Page margin, base font size and a word document's page width (8.5 inches, DocInfo), in pixels at zoom 1. */
    private static final int MARGIN = 48, FONT_SIZE = 16, PAGE_WIDTH = 816;

    protected PresentationRef document;
    private final int componentType;
    private final CaretImpl caret = new CaretImpl();
    private final WordActionManager actionManager = new WordActionManager();
    private final TextUndoManager undoManager = new TextUndoManager();
    private final WordHighlighter highlighter = new WordHighlighter();
    private final MouseManager mouseManager = new MouseManager();
    private final FTState ftState = new FTState();
    private final WordInfo wordInfo = new WordInfo();
    private final TextUI ui = new TextUI(this);
    private float zoom = 1f;
    private boolean writable = true;

    public TextEditor(Context context, PresentationRef document, int type) {
        super(context);
        this.document = document;
        this.componentType = type;
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        if (document instanceof WPDocument) {
            ((WPDocument) document).setUndoManager(undoManager);
        }
    }

    @Override
    public PresentationRef getDocument() {
        return document;
    }

    @Override
    public WordActionManager getActionManager() {
        return actionManager;
    }

    @Override
    public TextUI getUI() {
        return ui;
    }

    @Override
    public Caret getCaret() {
        return caret;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(0.1f, zoom);
        requestLayout();
        invalidate();
    }

    public void addCaretListener(POutlineAccess a0) { }
    public void setViewState(PGViewState a0) { }
    public void installUndoManager(PGUndoManager a0) { }
    public void uninstallUndoManager(PGUndoManager a0) { }

    public void repaint() {
        postInvalidate();
    }

    public void dispose() {
    }

    public long getSelectionStart() {
        return Math.min(caret.getDot(), caret.getMark());
    }

    public long getSelectionEnd() {
        return Math.max(caret.getDot(), caret.getMark());
    }

    /** The count of ranges (one), then from index 2 each range's start and end. */
    public long[] getSelectionArray2() {
        return new long[] {1, 0, getSelectionStart(), getSelectionEnd()};
    }

    public Object getSelectionArray() {
        return getSelectionArray2();
    }

    /** Selects start..end; the caret goes to end, and the view scrolls to show it. */
    public void select(long start, long end) {
        caret.setPosition(start);
        caret.moveTo(end);
        if (getHeight() > 0) {
            StaticLayout layout = layoutText(getWidth());
            int line = layout.getLineForOffset((int) Math.min(end, layout.getText().length()));
            float top = margins()[1] * zoom + layout.getLineTop(line);
            float bottom = margins()[1] * zoom + layout.getLineBottom(line);
            if (top < getScrollY() || bottom > getScrollY() + getHeight()) {
                scrollTo(getScrollX(), (int) Math.max(0, top - getHeight() / 3f));
            }
        }
        invalidate();
    }

    public boolean isSelect() {
        return getSelectionEnd() > getSelectionStart();
    }

    public boolean isMultiSelectMode() {
        return false;
    }

    public String getText() {
        return document == null ? "" : document.getTextString(0L, document.getLength(0L));
    }

    public String getText(long start, long end) {
        return document == null ? "" : document.getTextString(start, end - start);
    }

    public String getSelectedText() {
        return getText(getSelectionStart(), getSelectionEnd());
    }

    public ViewMediator getMediator() { return null; }

    public DocUndoManager getUndoManager() {
        return undoManager;
    }

    public void insertPicOrVideo(Object a0, Object a1, String a2, int a3) { }

    public FTState getFTState() {
        return ftState;
    }

    public int getComponentType() {
        return componentType;
    }

    public WordHighlighter getHighlighter() {
        return highlighter;
    }

    public ITextObject getTextObject() { return null; }

    public boolean isInkMark() { return false; }

    public boolean isWriteFlag() {
        return writable;
    }

    public void setWriteFlag(int flag) {
        writable = flag != 0;
    }

    public MouseManager getMouseManager() {
        return mouseManager;
    }

    public WordInfo getWordInfo() {
        return wordInfo;
    }

    public void stopViewEvent() { }
    public void startViewEvent() { }
    public void setAdjustVisible(boolean a0) { }

    /** The page margins left, top and right in pixels at zoom 1: a word document's first section's. */
    protected float[] margins() {
        if (document instanceof WPDocument) {
            WPDocument doc = (WPDocument) document;
            short[] m = doc.getAttributeStyleManager().getSectionMargin(doc.getSection(0L));
            return new float[] {m[0] / 15f, m[1] / 15f, m[2] / 15f};
        }
        return new float[] {MARGIN, MARGIN, MARGIN};
    }

    /** The text with the formatting of its ranges (font, size in points, colour, bold ...). */
    private CharSequence styledText() {
        String s = getText();
        if (!(document instanceof WPDocument)) {
            return s;
        }
        WPDocument doc = (WPDocument) document;
        SpannableString out = new SpannableString(s);
        long[] at = doc.getBoundaries();
        for (int i = 0; i + 1 < at.length; i++) {
            int start = (int) at[i], end = (int) Math.min(at[i + 1], s.length());
            if (start >= end) {
                continue;
            }
            if (start == doc.getParagraphStart(start)) {
                paragraphSpans(out, doc, start, (int) Math.min(doc.getParagraphEnd(start), s.length()));
            }
            Object v = doc.getAttribute(start, WPDocument.COLOR);
            if (v instanceof Integer) {
                out.setSpan(new ForegroundColorSpan(0xFF000000 | (Integer) v), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v = doc.getAttribute(start, WPDocument.SIZE);
            if (v instanceof Number) {
                out.setSpan(new AbsoluteSizeSpan(Math.round(((Number) v).floatValue() * FONT_SIZE / 12f * zoom)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v = doc.getAttribute(start, WPDocument.FONT);
            if (v instanceof String) {
                out.setSpan(emo.pg.model.SlideExporter.typeface((String) v), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int style = (Boolean.TRUE.equals(doc.getAttribute(start, WPDocument.BOLD)) ? Typeface.BOLD : 0)
                    | (Boolean.TRUE.equals(doc.getAttribute(start, WPDocument.ITALIC)) ? Typeface.ITALIC : 0);
            if (style != 0) {
                out.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (Boolean.TRUE.equals(doc.getAttribute(start, WPDocument.UNDERLINE))) {
                out.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (Boolean.TRUE.equals(doc.getAttribute(start, WPDocument.STRIKE))) {
                out.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v = doc.getAttribute(start, WPDocument.BACKGROUND);
            if (v instanceof Integer) {
                out.setSpan(new BackgroundColorSpan((Integer) v), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v = doc.getAttribute(start, WPDocument.ALIGN);
            if (Integer.valueOf(1).equals(v) || Integer.valueOf(2).equals(v)) {
                out.setSpan(new AlignmentSpan.Standard(v.equals(1) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        emo.wp.control.WordObjects.addSpans(doc, out, zoom);
        return out;
    }

    /** The paragraph's own properties, once for the paragraph: its heading style, bullet, indent and line spacing. */
    private void paragraphSpans(SpannableString out, WPDocument doc, int start, int end) {
        // the size and weight of the styles the Styles page offers
        int style = java.util.Arrays.asList(emo.wp.model.style.ParaStyleModel.NAMES).indexOf(String.valueOf(doc.getAttribute(start, WPDocument.STYLE)));
        if (style > 0) {
            out.setSpan(new AbsoluteSizeSpan(Math.round(emo.wp.model.style.ParaStyleModel.SIZES[style] * FONT_SIZE / 12f * zoom)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            out.setSpan(new StyleSpan(emo.wp.model.style.ParaStyleModel.BOLD[style] ? Typeface.BOLD : Typeface.NORMAL), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Object v = doc.getAttribute(start, WPDocument.BULLET);
        if (v instanceof Integer && (Integer) v >= 1 && (Integer) v <= WPDocument.BULLETS.length()) {
            String mark = String.valueOf(WPDocument.BULLETS.charAt((Integer) v - 1));
            out.setSpan(new LeadingMarginSpan() {
                @Override
                public int getLeadingMargin(boolean first) {
                    return Math.round(FONT_SIZE * 1.5f * zoom);
                }

                @Override
                public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                              CharSequence text, int from, int to, boolean first, Layout layout) {
                    if (first) {
                        c.drawText(mark, x + dir * FONT_SIZE * 0.3f * zoom, baseline, p);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v = doc.getAttribute(start, WPDocument.INDENT);
        if (v instanceof Integer && (Integer) v > 0) {
            // the left indent, in twips
            out.setSpan(new LeadingMarginSpan.Standard(Math.round((Integer) v / 15f * zoom)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v = doc.getAttribute(start, WPDocument.LINE_SPACE);
        if (v instanceof Number && ((Number) v).floatValue() != 1f) {
            float times = ((Number) v).floatValue();
            // each line of the paragraph as high as that many single lines
            out.setSpan((LineHeightSpan) (text, from, to, top, height, fm) -> {
                int extra = Math.round((fm.descent - fm.ascent) * (times - 1));
                fm.descent += extra;
                fm.bottom += extra;
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The page's text laid out at the current zoom and width. */
    protected StaticLayout layoutText(int width) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(FONT_SIZE * zoom);
        paint.setTypeface(Typeface.SERIF);
        CharSequence s = styledText();
        float[] m = margins();
        // a word document's lines are as long as its page's, others' as the view
        float page = document instanceof WPDocument ? PAGE_WIDTH * zoom : width;
        int w = Math.max(1, (int) (page - (m[0] + m[2]) * zoom));
        return StaticLayout.Builder.obtain(s, 0, s.length(), paint, w).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }

    /** The top of the line holding the offset on the screen's page, at the current zoom. */
    public int getOffsetY(long offset) {
        StaticLayout layout = layoutText(getWidth());
        return (int) (margins()[1] * zoom) + layout.getLineTop(layout.getLineForOffset((int) Math.min(offset, layout.getText().length())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        StaticLayout layout = layoutText(getWidth());
        float[] m = margins();
        canvas.save();
        canvas.translate(m[0] * zoom, m[1] * zoom);
        int length = layout.getText().length();
        int start = (int) Math.min(getSelectionStart(), length), end = (int) Math.min(getSelectionEnd(), length);
        Paint mark = new Paint();
        if (end > start) {
            // the selection (a match found) behind its text
            Path path = new Path();
            layout.getSelectionPath(start, end, path);
            mark.setColor(0x664A90E2);
            canvas.drawPath(path, mark);
        }
        layout.draw(canvas);
        if (end == start && caret.isActive()) {
            int line = layout.getLineForOffset(start);
            float x = layout.getPrimaryHorizontal(start);
            mark.setColor(Color.BLACK);
            mark.setStrokeWidth(Math.max(2f, zoom));
            canvas.drawLine(x, layout.getLineTop(line), x, layout.getLineBottom(line), mark);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        float[] m = margins();
        int height = (int) (layoutText(width > 0 ? width : 800).getHeight() + 2 * m[1] * zoom);
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return writable;
    }

    /** Typed text replaces the selection. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                typeText(text.toString());
                return true;
            }
        };
    }

    /** The keyboard's Enter starts a new paragraph at the caret. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && document instanceof WPDocument && writable) {
            typeText("\n");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void typeText(String s) {
        if (!(document instanceof WPDocument) || !writable) {
            return;
        }
        long start = getSelectionStart();
        WPDocument doc = (WPDocument) document;
        // one edit for undo
        undoManager.begin();
        try {
            doc.remove(start, getSelectionEnd() - start);
            doc.insertString(start, s, null, true);
        } finally {
            undoManager.end();
        }
        caret.setPosition(start + s.length());
        requestLayout();
        invalidate();
    }
}
