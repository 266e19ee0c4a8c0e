// Stand-in for the document engine: the view of a text document in the word processor, with the
// ink strokes kept in it, its drawing objects selected by a tap and its tables' cells and text boxes typed into.
package emo.wp.control;

import android.app.ActivityThread;
import android.graphics.PointF;

import com.android.compat.awt.Bounds;
import emo.api.text.doc.PresentationRef;
import emo.commonkit.floating.GeometryUtil;
import emo.commonkit.floating.StrokeItem;
import emo.graphics.shape.BasicShape;
import emo.api.text.view.EditorPane;
import emo.doc.control.EditorView;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.view.TextEditorView;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.model.WPDocument;

public class WordView extends TextEditor implements EditorView, TextEditorView {
    private final WPShapeMediator mediator = new WPShapeMediator(this);
    private final ViewState viewState = new ViewState();
    private final TableManager tableManager = new TableManager();
    private EditorPane wordProcessor;
    private PointF scalePointCenter;
    private boolean editable = true;
    private int hightColor, underlineType;

    public WordView(PresentationRef document, int type) {
        super(ActivityThread.currentApplication(), document, type);
        if (document instanceof WPDocument) {
            // an object selected goes when its text changes under it (undone, typed over)
            document.addDocumentListener(new emo.doc.text.model.DocumentListener() {
                @Override
                public void changedUpdate(emo.doc.text.model.DocumentEvent e) { }

                @Override
                public void insertUpdate(emo.doc.text.model.DocumentEvent e) {
                    letGoOfObjectGone();
                }

                @Override
                public void removeUpdate(emo.doc.text.model.DocumentEvent e) {
                    letGoOfObjectGone();
                }

                @Override
                public void updateStructure(emo.doc.text.model.DocumentEvent e) { }
            });
        }
    }

    private void letGoOfObjectGone() {
        emo.graphics.shape.DrawingObject o = WordObjects.objectAt(getDocument(), selectedObject);
        if (selectedObject >= 0 && (emo.commonkit.ShapeKit.autoShapeManager == null
                || o != emo.commonkit.ShapeKit.autoShapeManager.getSelected())) {
            // an object still there (a change of it undone) stays selected
            selectObject(o != null ? selectedObject : -1);
        }
    }

    /** Changes the selected object as one edit: its changed copy takes its place, selected in its turn. */
    public void changeSelectedObject(java.util.function.Consumer<emo.graphics.shape.DrawingObject> change) {
        emo.graphics.shape.DrawingObject o = getSelectedObject() == null ? null : WordObjects.change(this, selectedObject, change);
        if (o != null && emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setSelected(o, o.kind);
        }
    }

    @Override
    public WPDocument getDocument() {
        return (WPDocument) document;
    }

    @Override
    public WPShapeMediator getMediator() {
        return mediator;
    }

    @SuppressWarnings("unchecked")
    public <T extends EditorPane> T getWordProcessor() {
        return (T) wordProcessor;
    }

    public void setWordProcessor(EditorPane wordProcessor) {
        this.wordProcessor = wordProcessor;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public TableManager getTableManager() {
        return tableManager;
    }

    public void clearFindResult() {
        getHighlighter().clear();
    }

    public void setIsFindSearch(boolean a0) { }
    public Object getInputAttributes() { return null; }

    public void setHightColor(int color) {
        hightColor = color;
    }

    public Object getHightColor() {
        return hightColor;
    }

    public void setInputActive(boolean a0) { }
    public void setViewBackground(Object a0) { }
    public void initView() { }
    public void setViewSize(int a0, int a1, int a2, int a3) { }
    public void setForceScroll(boolean a0) { }

    /** Fits the page to the view's width. */
    public void fitScreenSize() {
        requestLayout();
    }

    /** The pages of the document's layout. */
    @Override
    public int getPageCount() {
        return emo.simpletext.editor.EditorKernel.getInstance().getIRoot(getDocument(), 10) instanceof emo.wp.view.WordRootNode root ? root.getChildCount() : 0;
    }

    /** The page (from 1) of the page layout that holds the caret. */
    @Override
    public Object getPageIndex(int a0) {
        emo.doc.layout.view.RootView root = emo.simpletext.editor.EditorKernel.getInstance().getIRoot(getDocument(), 10);
        return root instanceof emo.wp.view.WordRootNode ? ((emo.wp.view.WordRootNode) root).getPageOf(getCaret().getDot()) + 1 : 1;
    }

    public int getViewTypeForZoom() { return 1; }
    public Object getViewPageSpace() { return null; }

    public PointF getScalePointCenter() {
        return scalePointCenter;
    }

    public void setScalePointCenter(PointF p) {
        scalePointCenter = p;
    }

    public void setMutilPointZoom(boolean a0) { }

    public int getScrollXRange() {
        return 0;
    }

    public boolean isWidthFixed() {
        return true;
    }

    /** Sideways the page scrolls no further than keeps its text clear of the view's fading left edge. */
    @Override
    public void scrollTo(int x, int y) {
        short[] margin = getDocument() == null ? null : getDocument().getAttributeStyleManager().getSectionMargin(getDocument().getSection(0L));
        int text = margin == null ? 0 : Math.round(margin[0] / 15f * getZoom());
        super.scrollTo(Math.min(x, Math.max(0, text - getHorizontalFadingEdgeLength())), y);
    }

    /** The area shown: x, y, width, height. */
    public Bounds getVisibleRect() {
        return new Bounds(getScrollX(), getScrollY(), Math.max(1, getWidth()), Math.max(1, getHeight()));
    }

    public void setScaling(boolean a0) { }
    public void resetScoll() { }
    public void hideSoftInput() { }
    /** Focuses the page and asks for the keyboard. */
    public void showSoftInput() {
        requestFocus();
        ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this, 0);
    }
    public void setEditing(boolean a0) { }
    public void switchView(int type) {
        viewState.setType(type);
    }
    public void setInputType(int a0) { }

    public void setUnderlineType(int type) {
        underlineType = type;
    }

    public Object getUnderlineType() {
        return underlineType;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        setWriteFlag(editable ? 1 : 0);
    }

    public void setOnlyRead(boolean readOnly) {
        setEditable(!readOnly);
    }

    public void setHFEditing(boolean a0) { }
    public void fireUndoableEditUpdate(String a0) { }

    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    public Object getWriteFlag() {
        return isWriteFlag() ? 1 : 0;
    }

    public int getViewType() {
        return viewState.getType();
    }

    public boolean isScrolling() { return scrolling; }
    public void setFitToWidth(boolean a0) { }

    public int getWordHeight() {
        return getMeasuredHeight();
    }

    public int getWordWidth() {
        return getMeasuredWidth();
    }

    public void prepareNextRevision() { }

    public void highlight(long start, long end) {
        select(start, end);
    }

    @Override
    public void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /** The page, its watermark, then the ink strokes kept as drawing objects over it. */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        java.util.Vector watermark = getDocument() instanceof WPDocument
                ? (java.util.Vector) ((WPDocument) getDocument()).getAttribute(0, WPDocument.WATERMARK) : null;
        if (watermark != null) {
            // light grey, in the middle of what is shown, tilted when asked
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x60A0A0A0);
            paint.setTextSize(48 * getZoom());
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.save();
            canvas.translate(getWidth() / 2f, getScrollY() + getHeight() / 2f);
            if (Boolean.TRUE.equals(watermark.get(5))) {
                canvas.rotate(-45);
            }
            canvas.drawText(String.valueOf(watermark.get(1)), 0, 0, paint);
            canvas.restore();
        }
        for (emo.core.shape.ShapeObject o : mediator.getModel().getCurrentObjects()) {
            if (o instanceof BasicShape && ((BasicShape) o).getPlacement() != null) {
                StrokeItem item = ((BasicShape) o).getPlacement().getItem();
                canvas.save();
                canvas.translate(item.getRegion().getX() * getZoom(), item.getRegion().getY() * getZoom());
                canvas.scale(getZoom(), getZoom());
                item.draw(canvas, GeometryUtil.scaleWidth(item.getLineWidth()));
                canvas.restore();
            }
        }
        emo.graphics.shape.DrawingObject table = WordObjects.tableAt(this);
        if (table != null && isWriteFlag()) {
            // the table's cells selected, the caret after the first one's text
            android.graphics.RectF t = getObjectBounds(getSelectionStart());
            int[] s = table.selected(), f = table.cellFormat[s[0]][s[1]];
            float cw = t.width() / table.cells[0].length, rh = t.height() / table.cells.length;
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            if (s[2] > s[0] + f[emo.graphics.shape.DrawingObject.ROWS] - 1 || s[3] > s[1] + f[emo.graphics.shape.DrawingObject.COLUMNS] - 1) {
                paint.setColor(0x664A90E2);
                canvas.drawRect(t.left + s[1] * cw, t.top + s[0] * rh, t.left + (s[3] + 1) * cw, t.top + (s[2] + 1) * rh, paint);
            }
            paint.setTextSize(13 * getZoom());
            float x = t.left + s[1] * cw + 4 * getZoom() + paint.measureText(table.cells[s[0]][s[1]]);
            paint.setColor(android.graphics.Color.BLACK);
            paint.setStrokeWidth(Math.max(2f, getZoom()));
            canvas.drawLine(x, t.top + s[0] * rh + 4 * getZoom(), x, t.top + (s[0] + 1) * rh - 4 * getZoom(), paint);
        }
        android.graphics.RectF box = selectedObject >= 0 ? getObjectBounds(selectedObject) : null;
        if (box != null) {
            // the selected object's frame
            android.graphics.Paint frame = new android.graphics.Paint();
            frame.setColor(0xFF1E88E5);
            frame.setStyle(android.graphics.Paint.Style.STROKE);
            frame.setStrokeWidth(3);
            canvas.drawRect(box, frame);
            emo.graphics.shape.DrawingObject o = getSelectedObject();
            if (boxCaret >= 0 && o.textBox) {
                // the caret in the text box's text
                o.drawCaret(canvas, boxCaret, box.left, box.top, getZoom(), frame);
            }
        }
    }

    /** The caret's place in the selected text box's text, -1 when it isn't in it. */
    private int boxCaret = -1;

    /** The offset of the drawing object selected, -1 for none. */
    private long selectedObject = -1;

    /** The box of the object at the offset in the view's content, or null. */
    public android.graphics.RectF getObjectBounds(long offset) {
        emo.graphics.shape.DrawingObject o = WordObjects.objectAt(getDocument(), offset);
        if (o == null) {
            return null;
        }
        android.text.StaticLayout layout = layoutText(getWidth());
        float[] m = margins();
        float z = getZoom(), left = m[0] * z + layout.getPrimaryHorizontal((int) offset);
        float base = m[1] * z + layout.getLineBaseline(layout.getLineForOffset((int) offset));
        float[] size = WordObjects.box(o);
        return new android.graphics.RectF(left, base - size[1] * z, left + size[0] * z, base);
    }

    /** The selected picture, shape or chart, or null. */
    public emo.graphics.shape.DrawingObject getSelectedObject() {
        return WordObjects.objectAt(getDocument(), selectedObject);
    }

    /**
     * Selects the object at the offset (-1: none) and tells the frame, which shows the object's
     * panel; a table takes the caret instead, and the frame shows the table's panel.
     */
    public void selectObject(long offset) {
        boxCaret = offset == selectedObject ? boxCaret : -1;
        emo.graphics.shape.DrawingObject o = WordObjects.objectAt(getDocument(), offset);
        boolean table = o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE;
        selectedObject = o == null || table ? -1 : offset;
        if (table) {
            getCaret().setPosition(offset);
        }
        if (emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setSelected(selectedObject >= 0 ? o : null, o == null ? 0 : o.kind);
        }
        invalidate();
        if (emo.main.YozoApplication.getInstance() != null) {
            emo.main.YozoApplication.getInstance().performActionFromApplication(397, new Object[] {selectedObject >= 0 ? 2 : 1, 0, null});
        }
    }

    /** The offset of the table a finger went down in, -1 for none. */
    private long tableTouched = -1;

    /** Where the finger went down, then last was; the caret's mark and dot before it; whether it drags the page. */
    private float downX, downY, lastX, lastY;
    private long[] caretBefore;
    private boolean scrolling;

    /**
     * A touch on an object selects it; one beside the selected object lets it go. In a table the cell
     * under the finger takes the caret, and a drag from it selects the cells it passes. A picture in
     * crop mode takes the drags on it. Other drags scroll the page, within its laid-out size.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        float x = event.getX() + getScrollX(), y = event.getY() + getScrollY();
        if (emo.graphics.shape.DrawingObject.cropTouch(event.getActionMasked(), x, y, selectedObject >= 0 ? getObjectBounds(selectedObject) : null, getZoom())) {
            return true;
        }
        emo.graphics.shape.DrawingObject table = tableTouched >= 0 ? WordObjects.objectAt(getDocument(), tableTouched) : null;
        if (table != null && event.getActionMasked() != android.view.MotionEvent.ACTION_DOWN) {
            android.graphics.RectF box = getObjectBounds(tableTouched);
            int[] cell = table.cellAt((x - box.left) / getZoom(), (y - box.top) / getZoom());
            table.selection[2] = cell[0];
            table.selection[3] = cell[1];
            invalidate();
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
                tableTouched = -1;
                selectObject(getSelectionStart());
            }
            return true;
        }
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            lastX = downX = event.getX();
            lastY = downY = event.getY();
            caretBefore = new long[] {getCaret().getMark(), getCaret().getDot()};
            scrolling = false;
        } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && caretBefore != null && (scrolling
                || Math.hypot(event.getX() - downX, event.getY() - downY) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            if (!scrolling) {
                // a drag, not a tap: the caret stays where it was
                getCaret().setPosition(caretBefore[0]);
                getCaret().moveTo(caretBefore[1]);
                scrolling = true;
            }
            android.text.StaticLayout layout = layoutText(getWidth());
            float[] m = margins();
            int right = (int) (layout.getWidth() + (m[0] + m[2]) * getZoom()) - getWidth();
            int bottom = (int) (layout.getHeight() + 2 * m[1] * getZoom()) - getHeight();
            // past scrollTo's hold on the left margin: the finger reaches the whole page (and back from where the app put it)
            super.scrollTo(Math.max(0, Math.min(Math.max(right, getScrollX()), getScrollX() + Math.round(lastX - event.getX()))),
                    Math.max(0, Math.min(Math.max(bottom, getScrollY()), getScrollY() + Math.round(lastY - event.getY()))));
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
            return true;
        } else if (event.getActionMasked() != android.view.MotionEvent.ACTION_MOVE) {
            scrolling = false;
        }
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            String text = getText();
            for (int i = text.indexOf(emo.graphics.shape.DrawingObject.MARK); i >= 0;
                    i = text.indexOf(emo.graphics.shape.DrawingObject.MARK, i + 1)) {
                android.graphics.RectF box = getObjectBounds(i);
                if (box != null && box.left - 8 <= x && x <= box.right + 8 && box.top - 8 <= y && y <= box.bottom + 8) {
                    emo.graphics.shape.DrawingObject o = WordObjects.objectAt(getDocument(), i);
                    if (o.kind == emo.graphics.shape.DrawingObject.TABLE) {
                        int[] cell = o.cellAt((x - box.left) / getZoom(), (y - box.top) / getZoom());
                        o.selection = new int[] {cell[0], cell[1], cell[0], cell[1]};
                        tableTouched = i;
                    }
                    selectObject(i);
                    if (o.textBox && isWriteFlag()) {
                        // in a text box: the caret at the character under the finger
                        boxCaret = o.offsetAt(x - box.left, y - box.top, getZoom());
                        invalidate();
                    }
                    return true;
                }
            }
            if (selectedObject >= 0) {
                selectObject(-1);
            }
            if (isWriteFlag()) {
                // a tap on the text puts the caret at the character under the finger
                android.text.StaticLayout layout = layoutText(getWidth());
                float[] m = margins();
                int line = layout.getLineForVertical((int) (y - m[1] * getZoom()));
                // (below the text: the end of its last paragraph)
                getCaret().setPosition(Math.min(layout.getOffsetForHorizontal(line, x - m[0] * getZoom()), getText().length() - 1));
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * In a text box the text goes in at its caret; at a table into its first selected cell, Enter on to
     * the next cell; elsewhere into the text.
     */
    @Override
    public void typeText(String s) {
        emo.graphics.shape.DrawingObject box = getSelectedObject();
        if (box != null && box.textBox && boxCaret >= 0 && isWriteFlag()) {
            int at = Math.min(boxCaret, box.text.length());
            changeSelectedObject(o -> o.text = o.text.substring(0, at) + s + o.text.substring(at));
            boxCaret = at + s.length();
            return;
        }
        if (WordObjects.tableAt(this) == null || !isWriteFlag()) {
            super.typeText(s);
            return;
        }
        WordObjects.change(this, getSelectionStart(), t -> t.typeInCell(s));
    }
}
