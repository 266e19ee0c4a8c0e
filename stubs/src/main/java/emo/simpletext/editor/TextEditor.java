// Stand-in for the document engine: a view showing a text document on a plain white page, with a
// caret and selection; typed text goes into the document at the caret.
package emo.simpletext.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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
    /** Page margin and base font size, in pixels at zoom 1. */
    private static final int MARGIN = 48, FONT_SIZE = 16;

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

    public long[] getSelectionArray2() {
        return new long[] {getSelectionStart(), getSelectionEnd()};
    }

    public Object getSelectionArray() {
        return getSelectionArray2();
    }

    /** Selects start..end; the caret goes to end. */
    public void select(long start, long end) {
        caret.setPosition(start);
        caret.moveTo(end);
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

    /** The page's text laid out at the current zoom and width. */
    protected StaticLayout layoutText(int width) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(FONT_SIZE * zoom);
        paint.setTypeface(Typeface.SERIF);
        String s = getText();
        int w = Math.max(1, width - (int) (2 * MARGIN * zoom));
        return StaticLayout.Builder.obtain(s, 0, s.length(), paint, w).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }

    /** The top of the line holding the offset on the screen's page, at the current zoom. */
    public int getOffsetY(long offset) {
        StaticLayout layout = layoutText(getWidth());
        return (int) (MARGIN * zoom) + layout.getLineTop(layout.getLineForOffset((int) Math.min(offset, layout.getText().length())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        StaticLayout layout = layoutText(getWidth());
        canvas.save();
        canvas.translate(MARGIN * zoom, MARGIN * zoom);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = (int) (layoutText(width > 0 ? width : 800).getHeight() + 2 * MARGIN * zoom);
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

    public void typeText(String s) {
        if (!(document instanceof WPDocument) || !writable) {
            return;
        }
        long start = getSelectionStart();
        WPDocument doc = (WPDocument) document;
        doc.remove(start, getSelectionEnd() - start);
        doc.insertString(start, s, null, true);
        caret.setPosition(start + s.length());
        requestLayout();
        invalidate();
    }
}
