// Stand-in for the document engine: the view over a cell being edited: the cell's text at the cell's indent,
// typed text going in at the caret (the keyboard's delete taking the character before it), undone in
// its own history, Enter ending the edit; its font and alignment actions format the cell.
package emo.ss.edit.cell.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.compat.awt.Color2;
import emo.simpletext.editor.TextEditor;
import emo.ss.control.SpreadsheetView;

public class CellEditorView extends TextEditor {
    private final StringBuilder text = new StringBuilder();
    /**
     * The typing done in this editor, undone and redone while it is open; with none left to undo, the frame's
     * Undo and Save show the workbook's own history, and Undo takes back the workbook's last edit.
     */
    private final emo.doors.edit.EditManager history = new emo.doors.edit.EditManager() {
        @Override
        public boolean canUndo() {
            return super.canUndo() || emo.commonkit.Commands.getUndoManager().canUndo();
        }

        @Override
        public boolean undo() {
            return super.canUndo() ? super.undo() : emo.commonkit.Commands.getUndoManager().undo();
        }
    };

    /** The font and alignment actions format the cell being edited (the active cell), each an edit. */
    private final emo.simpletext.editor.BarActionManager actions = new emo.simpletext.editor.BarActionManager() {
        @Override
        public void barBold(TextEditor editor, boolean on) {
            format(s -> s.boldState = on ? 1 : 2);
        }

        @Override
        public void barItalic(TextEditor editor, boolean on) {
            format(s -> s.boldState = on ? 3 : 4);
        }

        @Override
        public void barUnderLine(TextEditor editor, int type, Object a2, boolean a3) {
            format(s -> {
                s.underlineSet = true;
                s.underline = type == 0 ? 0 : 1;
            });
        }

        @Override
        public void setStrike(TextEditor editor, boolean on) {
            format(s -> {
                s.strikeSet = true;
                s.strike = on ? 1 : 0;
            });
        }

        @Override
        public void barFontColor(TextEditor editor, Color2 color) {
            format(s -> {
                s.fontColorSet = true;
                s.fontColor = color;
            });
        }

        @Override
        public void barFontName(TextEditor editor, Object name) {
            format(s -> {
                s.fontNameSet = true;
                s.fontName = String.valueOf(name);
            });
        }

        @Override
        public void barFontSize(TextEditor editor, String size) {
            format(s -> {
                s.fontSizeSet = true;
                s.fontSize = Math.round(Float.parseFloat(size));
            });
        }

        /** The editor's left, centre, right and justify (0 to 3) as a cell's alignment. */
        @Override
        public void barAlignment(TextEditor editor, int align) {
            format(s -> {
                s.hAlignSet = true;
                s.hAlign = new int[] {1, 2, 3, 7}[align];
            });
        }
    };

    public CellEditorView(Context a0) {
        super(a0, null, 0);
        getCaret().setVisible(true);
    }

    /** Puts the cell's text in, all of it selected or the caret after it. */
    public void setCellText(String s, boolean selectAll) {
        text.replace(0, text.length(), s);
        getCaret().setPosition(selectAll ? 0 : s.length());
        getCaret().moveTo(s.length());
    }

    public String getCellText() {
        return text.toString();
    }

    @Override
    public emo.wp.control.WordActionManager getActionManager() {
        return actions;
    }

    /** The indent of the cell being edited (the active cell). */
    private int indent() {
        if (!(getParent() instanceof SpreadsheetView)) {
            return 0;
        }
        SpreadsheetView grid = (SpreadsheetView) getParent();
        emo.style.CellStyle style = grid.getActiveSheet().getCellStyle(grid.getActiveRow(), grid.getActiveColumn());
        return style == null ? 0 : style.indent;
    }

    /** Gives the active cell the part of a style the change sets, as an edit of the workbook. */
    private void format(java.util.function.Consumer<emo.style.CellStyle> change) {
        SpreadsheetView grid = (SpreadsheetView) getParent();
        emo.ss1.RowMetrics sheet = (emo.ss1.RowMetrics) grid.getActiveSheet();
        emo.style.CellStyle style = new emo.style.CellStyle();
        change.accept(style);
        grid.getModel().edit(() -> sheet.applyStyle(sheet.getActiveRow(), sheet.getActiveColumn(), style));
        invalidate();
    }

    public emo.doors.edit.EditManager getHistory() {
        return history;
    }

    /** The cell's text closed by its paragraph mark, as the engine's text is. */
    @Override
    public String getText() {
        return text + "\n";
    }

    /** Typed text replaces the selection, an edit of the editor's history. */
    @Override
    public void typeText(String s) {
        int start = (int) Math.min(getSelectionStart(), text.length()), end = (int) Math.min(getSelectionEnd(), text.length());
        String before = text.toString();
        text.replace(start, end, s);
        String after = text.toString();
        getCaret().setPosition(start + s.length());
        invalidate();
        history.addEdit(new emo.doors.edit.AttributeEdit() {
            @Override
            public void undo() {
                show(before, end);
            }

            @Override
            public void redo() {
                show(after, start + s.length());
            }
        });
    }

    private void show(String s, int caret) {
        text.replace(0, text.length(), s);
        getCaret().setPosition(caret);
        invalidate();
    }

    private float scale() {
        return getParent() instanceof SpreadsheetView ? ((SpreadsheetView) getParent()).getGridScale() : 1;
    }

    /** The text on white within the active cell's frame, the selection behind it or the caret. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * scale());
        String s = text.toString();
        float left = (4 + indent() * SpreadsheetView.INDENT) * scale();
        float x1 = left + paint.measureText(s, 0, (int) Math.min(getSelectionStart(), s.length()));
        float x2 = left + paint.measureText(s, 0, (int) Math.min(getSelectionEnd(), s.length()));
        Paint mark = new Paint();
        mark.setColor(0x664A90E2);
        mark.setStrokeWidth(Math.max(2, scale()));
        if (x2 > x1) {
            canvas.drawRect(x1, 3 * scale(), x2, getHeight() - 3 * scale(), mark);
        } else {
            mark.setColor(Color.BLACK);
            canvas.drawLine(x1, 3 * scale(), x1, getHeight() - 3 * scale(), mark);
        }
        canvas.drawText(s, left, getHeight() - 6 * scale(), paint);
        paint.setColor(0xFF217346);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence s, int newCursorPosition) {
                typeText(s.toString());
                return true;
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getParent() instanceof SpreadsheetView) {
                    ((SpreadsheetView) getParent()).commitEditing();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && getSelectionEnd() > 0) {
                    long end = getSelectionEnd();
                    if (getSelectionStart() == end) {
                        getCaret().setPosition(end - 1);
                        getCaret().moveTo(end);
                    }
                    typeText("");
                }
                return true;
            }
        };
    }
}
