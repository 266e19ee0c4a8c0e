// Stand-in for the document engine: the view of the current slide, painted as a white page with
// its text, drawing objects and ink at the view scale; its touches go to its gesture handler (a fling
// changes the slide); in edit mode a tap on a picture, shape, table or chart selects it (in an inserted text
// box, with the caret where the finger was, into which the keyboard types, as into a table's cell), a drag over a
// table's cells selects them, a tap on a text box selects it (framed, the caret where the finger was),
// into which the keyboard types, a tap on that frame the box itself (its Shape panel), a long press on it
// then its copy menu; a tap beside them lets go; a drag on a picture in crop mode crops it.
package emo.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import emo.draw.control.ViewMediator;
import emo.main.MainApp;
import emo.edit.event.model.ModelEvent;
import emo.edit.event.model.ModelListener;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;

public class PageView extends SlideEditView implements ModelListener {
    private final PageModel model;
    private final ViewMediator mediator;
    private boolean autoFitScale = true;
    private float downX = -1, downY = -1;
    private final PageGestureHandler gestures;
    /** The table a finger went down on and the cell there; whether the finger has moved since. */
    private emo.graphics.shape.DrawingObject dragTable;
    private int[] dragCell;
    private boolean moved;
    private emo.simpletext.editor.TextEditor editor;

    public PageView(Context context) {
        this(context, null, null);
    }

    public PageView(Context context, PageModel model, ViewMediator mediator) {
        super(context);
        this.model = model;
        this.mediator = mediator;
        setWillNotDraw(false);
        if (model != null) {
            model.addModelListener(this);
        }
        setOnClickListener(v -> select());
        setOnLongClickListener(v -> showCopyMenu());
        gestures = model == null ? null : new PageGestureHandler(this);
    }

    /** A long press on a text box selected by its frame: the copy menu of the slide's editor (in this view) over the box. */
    private boolean showCopyMenu() {
        android.graphics.RectF frame = model == null || model.getFramedBox() == null ? null : getBoxFrame();
        if (frame == null || !frame.contains(downX, downY)) {
            return false;
        }
        if (editor == null) {
            editor = new emo.simpletext.editor.TextEditor(getContext(), null, 0);
            // the slide takes the typing; the editor, unseen, holds the menu
            editor.setWriteFlag(0);
            editor.setVisibility(INVISIBLE);
            addView(editor);
            editor.layout(0, 0, getWidth(), getHeight());
        }
        emo.simpletext.editor.CopyPasteMenuController menu = new emo.simpletext.editor.CopyPasteMenuController(editor);
        menu.showAt(null, emo.simpletext.editor.CopyPasteMenuController.SELECTION_MODE);
        menu.showPopup();
        return true;
    }

    /** The frame of the text box selected, in this view. */
    public android.graphics.RectF getBoxFrame() {
        android.graphics.RectF frame = new android.graphics.RectF(SlideExporter.layout(model.getCurrentSlide(), model.getPageWidth(),
                (float) viewScale).get(model.getSelectedBox()).frame);
        frame.offset((float) viewLocation.getX(), (float) viewLocation.getY());
        return frame;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        emo.graphics.shape.DrawingObject c = emo.graphics.shape.DrawingObject.cropping();
        float s = (float) viewScale, l = (float) viewLocation.getX(), t = (float) viewLocation.getY();
        if (c != null && emo.graphics.shape.DrawingObject.cropTouch(event.getActionMasked(), event.getX(), event.getY(),
                new android.graphics.RectF(l + c.x * s, t + c.y * s, l + (c.x + c.width) * s, t + (c.y + c.height) * s), s)) {
            return true;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            moved = false;
            emo.graphics.shape.DrawingObject o = model == null || model.getCurrentSlide() == null ? null : objectAt(x, y);
            dragTable = o != null && o.kind == emo.graphics.shape.DrawingObject.TABLE ? o : null;
            dragCell = dragTable == null ? null : cellAt(dragTable, x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0) {
            moved |= Math.hypot(x - downX, y - downY) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (moved && dragTable != null) {
                // a drag from a table's cell selects the cells from there to the one under the finger
                int[] cell = cellAt(dragTable, x, y);
                dragTable.selection = new int[] {dragCell[0], dragCell[1], cell[0], cell[1]};
                if (model.getSelectedObject() != dragTable) {
                    model.selectObject(dragTable);
                }
                invalidate();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && moved && dragTable != null && model.getSelectedObject() == dragTable) {
            // the panel reads the cells selected
            model.selectObject(dragTable);
        }
        if (gestures != null) {
            gestures.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap on the page (a click without a touch: its middle) selects the text box under it, the topmost,
     * with the caret at the place in its text nearest the finger.
     */
    private void select() {
        emo.main.MainApp app = emo.main.MainApp.getInstance();
        if (model == null || model.getCurrentSlide() == null || app == null || !app.isEditView()) {
            return;
        }
        float x = downX < 0 ? getWidth() / 2f : downX, y = downY < 0 ? getHeight() / 2f : downY;
        downX = downY = -1;
        // a drag or a swipe is no tap
        if (moved) {
            moved = false;
            return;
        }
        if (selectObject(x, y)) {
            return;
        }
        float width = (float) (model.getPageWidth() * viewScale), height = (float) (model.getPageHeight() * viewScale);
        float left = Math.max(0, (getWidth() - width) / 2), top = Math.max(0, (getHeight() - height) / 2);
        java.util.List<SlideExporter.Box> boxes = SlideExporter.layout(model.getCurrentSlide(), model.getPageWidth(), (float) viewScale);
        int box = -1, caret = 0;
        boolean edge = false;
        for (int i = boxes.size() - 1; i >= 0 && box < 0; i--) {
            SlideExporter.Box b = boxes.get(i);
            if (b.frame.contains(x - left, y - top)) {
                box = i;
                int line = b.layout.getLineForVertical((int) (y - top - b.top));
                caret = b.layout.getOffsetForHorizontal(line, x - left - b.left);
                // on the frame drawn round the box being edited
                android.graphics.RectF inside = new android.graphics.RectF(b.frame);
                inside.inset(16, 16);
                edge = i == model.getSelectedBox() && !inside.contains(x - left, y - top);
            }
        }
        model.selectBox(box, caret);
        boolean on = box >= 0;
        // the box being edited has the keyboard's focus
        setFocusableInTouchMode(on);
        if (on) {
            requestFocus();
        }
        // a tap on its frame selects the box itself, a shape
        emo.commonkit.ShapeKit.autoShapeManager.setSelected(edge ? model.getCurrentSlide().getBoxes().get(box) : null, 12);
        // the frame shows the text panel for a text, the shape panel for the box itself, the slide panel otherwise
        emo.main.YozoApplication.getInstance().performActionFromApplication(397, new Object[] {edge ? 2 : on ? 1 : 4, -1, null});
    }

    /** The keyboard types into the selected text box or table in edit mode. */
    @Override
    public boolean onCheckIsTextEditor() {
        return model != null && (model.isTextSelected() || model.getObjectCaret() >= 0 || model.isTableSelected()) && MainApp.getInstance() != null
                && MainApp.getInstance().isEditView();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (onCheckIsTextEditor()) {
                    model.typeText(text.toString());
                }
                return true;
            }
        };
    }

    /** The keyboard's Enter starts a new paragraph in the box. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && onCheckIsTextEditor()) {
            model.typeText("\n");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setViewScale(double scale) {
        viewScale = scale;
        invalidate();
    }

    public void getAutoFitScale() {
    }

    public void setAutoFitScale(boolean autoFit) {
        autoFitScale = autoFit;
    }

    public int getPageNumber() {
        return model == null ? 0 : model.getCurrentSlideIndex() + 1;
    }

    public ViewMediator getMediator() {
        return mediator;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void modelChanged(ModelEvent event) {
        postInvalidate();
    }

    /** Puts the slide in the middle of the view; when it moves, the ink layer follows it. */
    private void locate() {
        float left = Math.max(0, (getWidth() - model.getPageWidth() * (float) viewScale) / 2);
        float top = Math.max(0, (getHeight() - model.getPageHeight() * (float) viewScale) / 2);
        if (left != viewLocation.getX() || top != viewLocation.getY()) {
            viewLocation.setLocation(left, top);
            if (MainApp.getInstance() != null && MainApp.getInstance().getIsfKit() != null) {
                MainApp.getInstance().getIsfKit().redraw();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (model != null) {
            locate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (model == null) {
            return;
        }
        float scale = (float) viewScale;
        locate();
        float left = (float) viewLocation.getX(), top = (float) viewLocation.getY();
        canvas.save();
        canvas.translate(left, top);
        SlideExporter.paint(canvas, model.getCurrentSlide(), model.getPageWidth(), model.getPageHeight(), scale);
        if (model.isTextSelected()) {
            // the selected box framed, the caret in its text
            SlideExporter.Box box = SlideExporter.layout(model.getCurrentSlide(), model.getPageWidth(), scale).get(model.getSelectedBox());
            Paint frame = new Paint();
            frame.setColor(0xFF1E88E5);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3);
            canvas.drawRect(box.frame, frame);
            int at = Math.min(model.getCaretOffset(), box.layout.getText().length()), line = box.layout.getLineForOffset(at);
            float x = box.left + box.layout.getPrimaryHorizontal(at);
            frame.setColor(Color.BLACK);
            canvas.drawLine(x, box.top + box.layout.getLineTop(line), x, box.top + box.layout.getLineBottom(line), frame);
        }
        emo.graphics.shape.DrawingObject selected = model.getSelectedObject();
        if (selected != null) {
            // the selected object's frame
            Paint frame = new Paint();
            frame.setColor(0xFF1E88E5);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3);
            canvas.drawRect(selected.x * scale, selected.y * scale, (selected.x + selected.width) * scale,
                    (selected.y + selected.height) * scale, frame);
            if (model.getObjectCaret() >= 0) {
                // the caret in the text box's text
                selected.drawCaret(canvas, model.getObjectCaret(), selected.x * scale, selected.y * scale, scale, frame);
            }
            if (selected.kind == emo.graphics.shape.DrawingObject.TABLE) {
                // and its cells selected
                int[] c = selected.selected();
                float cw = selected.width / selected.cells[0].length * scale, rh = selected.height / selected.cells.length * scale;
                frame.setStyle(Paint.Style.FILL);
                frame.setColor(0x444A90E2);
                canvas.drawRect(selected.x * scale + c[1] * cw, selected.y * scale + c[0] * rh, selected.x * scale + (c[3] + 1) * cw,
                        selected.y * scale + (c[2] + 1) * rh, frame);
            }
        }
        canvas.restore();
    }

    /**
     * A tap (view coordinates) on a picture, shape, table or chart selects the topmost one there (in
     * a table, the cell under the finger); false when none is.
     */
    private boolean selectObject(float x, float y) {
        emo.graphics.shape.DrawingObject o = objectAt(x, y);
        if (o != null) {
            if (o.kind == emo.graphics.shape.DrawingObject.TABLE) {
                int[] cell = cellAt(o, x, y);
                o.selection = new int[] {cell[0], cell[1], cell[0], cell[1]};
            }
            model.selectObject(o);
            if (o.textBox) {
                // in a text box: the caret at the character under the finger
                float scale = (float) viewScale;
                model.setObjectCaret(o.offsetAt((float) (x - viewLocation.getX()) - o.x * scale, (float) (y - viewLocation.getY()) - o.y * scale, scale));
            }
            if (onCheckIsTextEditor()) {
                setFocusableInTouchMode(true);
                requestFocus();
            }
            return true;
        }
        if (model.getSelectedObject() != null) {
            model.selectObject(null);
        }
        return false;
    }

    /** The topmost picture, shape, table or chart at the point (view coordinates), or null. */
    private emo.graphics.shape.DrawingObject objectAt(float x, float y) {
        float px = (float) ((x - viewLocation.getX()) / viewScale), py = (float) ((y - viewLocation.getY()) / viewScale);
        emo.core.shape.ShapeObject[] objects = model.getCurrentSlide().getShapes();
        for (int i = objects.length - 1; i >= 0; i--) {
            if (objects[i] instanceof emo.graphics.shape.DrawingObject && ((emo.graphics.shape.DrawingObject) objects[i]).contains(px, py)) {
                return (emo.graphics.shape.DrawingObject) objects[i];
            }
        }
        return null;
    }

    /** The cell of the table at the point (view coordinates), the nearest one outside it. */
    private int[] cellAt(emo.graphics.shape.DrawingObject table, float x, float y) {
        return table.cellAt((float) ((x - viewLocation.getX()) / viewScale) - table.x, (float) ((y - viewLocation.getY()) / viewScale) - table.y);
    }

    /** The view the ink layer goes over. */
    @Override
    public android.view.ViewGroup getComponent() {
        return this;
    }

    @Override
    public int getAppType() {
        return 2;
    }
}
