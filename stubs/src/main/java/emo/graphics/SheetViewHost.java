// Stand-in for the document engine: the drawing-object layer of a sheet's view; it lies over the
// grid and scales with it, paints the sheet's pictures, shapes and charts, and a touch on one selects it
// (a drag on a picture in crop mode crops it); a tap inside a selected text box puts the caret in its text,
// where the keyboard types. It is the text editor of the text box selected (its indent actions).
package emo.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import emo.core.shape.ShapeObject;
import emo.graphics.shape.DrawingObject;
import emo.simpletext.editor.TextEditor;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

public class SheetViewHost implements emo.api.shape.ShapeView {
    private final SpreadsheetView sheetView;
    private final TextEditor component;
    /** The caret's place in the selected text box's text, -1 when it isn't in it. */
    private int boxCaret = -1;

    public SheetViewHost(SpreadsheetView sheetView) {
        this.sheetView = sheetView;
        component = new TextEditor(sheetView.getContext(), null, 0) {
            {
                setFocusable(false);
            }

            private final emo.simpletext.editor.BarActionManager actions = new emo.simpletext.editor.BarActionManager() {
                @Override
                public void barIncreaseIndent(TextEditor editor, boolean a1, boolean a2) {
                    indentBox(1);
                }

                @Override
                public void barReduceIndent(TextEditor editor, boolean a1, boolean a2) {
                    indentBox(-1);
                }
            };

            @Override
            public emo.wp.control.WordActionManager getActionManager() {
                return actions;
            }

            @Override
            public boolean onCheckIsTextEditor() {
                return boxCaret >= 0;
            }

            /** Typed text goes into the box at the caret, the keyboard's Enter a new paragraph. */
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                return new BaseInputConnection(this, false) {
                    @Override
                    public boolean commitText(CharSequence text, int newCursorPosition) {
                        typeInBox(text.toString());
                        return true;
                    }
                };
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && boxCaret >= 0) {
                    typeInBox("\n");
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                paint(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                DrawingObject c = DrawingObject.cropping();
                float s = sheetView.getGridScale(), l = sheetView.getRowHeaderWidth() - sheetView.getOffsetX(),
                        t = sheetView.getColumnHeaderHeight() - sheetView.getOffsetY();
                return c != null && DrawingObject.cropTouch(event.getActionMasked(), event.getX(), event.getY(),
                        new android.graphics.RectF(l + c.x * s, t + c.y * s, l + (c.x + c.width) * s, t + (c.y + c.height) * s), s)
                        || event.getActionMasked() == MotionEvent.ACTION_DOWN && touch(event.getX(), event.getY());
            }
        };
        component.setWillNotDraw(false);
    }

    public ShapeObject[] getCurrentObjects() { return null; }

    @Override
    public ViewGroup getComponent() {
        return component;
    }

    @Override
    public double getViewScale() {
        return sheetView.getGridScale();
    }

    private RowMetrics sheet() {
        return (RowMetrics) sheetView.getActiveSheet();
    }

    /** The sheet's objects over its cells, the selected one framed. */
    private void paint(Canvas canvas) {
        float scale = sheetView.getGridScale();
        for (DrawingObject o : sheet().getObjects()) {
            canvas.save();
            canvas.translate(sheetView.getRowHeaderWidth() - sheetView.getOffsetX() + o.x * scale,
                    sheetView.getColumnHeaderHeight() - sheetView.getOffsetY() + o.y * scale);
            o.paint(canvas, scale);
            if (o == sheet().getSelectedObject()) {
                Paint frame = new Paint();
                frame.setColor(0xFF1E88E5);
                frame.setStyle(Paint.Style.STROKE);
                frame.setStrokeWidth(3);
                canvas.drawRect(0, 0, o.width * scale, o.height * scale, frame);
                if (boxCaret >= 0) {
                    // the caret in the text box's text
                    o.drawCaret(canvas, boxCaret, 0, 0, scale, frame);
                }
            }
            canvas.restore();
        }
    }

    /** A touch on an object selects the topmost one there; one beside the selected object lets it go. */
    private boolean touch(float x, float y) {
        float scale = sheetView.getGridScale();
        float px = (x - sheetView.getRowHeaderWidth() + sheetView.getOffsetX()) / scale;
        float py = (y - sheetView.getColumnHeaderHeight() + sheetView.getOffsetY()) / scale;
        for (int i = sheet().getObjects().size() - 1; i >= 0; i--) {
            DrawingObject o = sheet().getObjects().get(i);
            if (o.contains(px, py) && o == sheet().getSelectedObject() && o.textBox) {
                // inside the selected text box: the caret at the character under the finger, the keyboard's focus here
                boxCaret = o.offsetAt((px - o.x) * scale, (py - o.y) * scale, scale);
                showKeyboard();
                emo.main.YozoApplication.getInstance().performActionFromApplication(397, new Object[] {1, o.kind, null});
                return true;
            }
            if (o.contains(px, py)) {
                select(o);
                return true;
            }
        }
        if (sheet().getSelectedObject() != null) {
            select(null);
        }
        return false;
    }

    /** Selects the object (null: none) and tells the frame, which shows the panel of its kind. */
    public void select(DrawingObject object) {
        sheet().setSelectedObject(object);
        boxCaret = -1;
        component.setFocusable(false);
        if (emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setSelected(object, object == null ? 0 : object.kind);
        }
        component.invalidate();
        if (emo.main.YozoApplication.getInstance() != null) {
            emo.main.YozoApplication.getInstance().performActionFromApplication(397,
                    new Object[] {object == null ? 1 : 2, object == null ? 0 : object.kind, null});
        }
    }

    /** The text editor of the selected text box (its indent actions), null when none is selected. */
    public TextEditor getBoxEditor() {
        DrawingObject o = sheet().getSelectedObject();
        return o != null && o.textBox ? component : null;
    }

    /** True while the caret is in the selected text box's text. */
    public boolean isTyping() {
        return boxCaret >= 0 && getBoxEditor() != null;
    }

    /** Gives the keyboard's focus to the text box holding the caret, and shows the keyboard. */
    public void showKeyboard() {
        component.setFocusableInTouchMode(true);
        component.requestFocus();
        component.invalidate();
        ((android.view.inputmethod.InputMethodManager) component.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .showSoftInput(component, 0);
    }

    /** Types the text into the selected text box at the caret, as an edit. */
    private void typeInBox(String s) {
        if (isTyping()) {
            int at = Math.min(boxCaret, sheet().getSelectedObject().text.length());
            sheetView.getMediator().changeSelected(o -> o.text = o.text.substring(0, at) + s + o.text.substring(at));
            boxCaret = at + s.length();
        }
    }

    /** The selected text box's paragraphs a step (half an inch) further in, or back, not before its side; an edit. */
    private void indentBox(int by) {
        sheetView.getMediator().changeSelected(o -> o.font.put(emo.wp.model.WPDocument.INDENT,
                Math.max(0, (Integer) o.font.getOrDefault(emo.wp.model.WPDocument.INDENT, 0) + by)));
    }
}
