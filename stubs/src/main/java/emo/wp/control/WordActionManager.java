// Stand-in for the document engine: the word processor's actions; text attributes are set on the
// selection (or the caret's paragraph) of the document, editing and find work on its text; the table
// actions work on the cells selected in the table at the caret (on a slide: in the table selected).
package emo.wp.control;

import com.android.compat.awt.Color2;
import emo.api.text.view.EditorPane;
import java.util.Vector;
import emo.base.TableSpec;
import emo.core.shape.ShapeObject;
import emo.doc.shape.SolidObject;
import emo.draw.control.ViewMediator;
import emo.graphics.shape.DrawingObject;
import emo.graphics.control.ObjectMediator;
import emo.shape.objects.DataShape;
import emo.simpletext.core.TextComponent;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.model.undo.TextUndoManager;
import emo.wp.model.WPDocument;
import emo.ss.handler.mediator.SheetMediator;
import emo.wp.funcs.wpshape.WPShapeMediator;

public class WordActionManager {
    /** The first selected cell's fill, null for none. */
    public Object getTableShade(TextEditor a0) {
        int[] f = cell(a0);
        return f == null || f[DrawingObject.FILL] == 0 ? null : new Color2(f[DrawingObject.FILL]);
    }
    /** The first selected cell's borders and their colour. */
    public Object getTableBorder(TextEditor a0) {
        int[] f = cell(a0);
        return f == null ? null : new Object[] {f[DrawingObject.SIDES], new Color2(f[DrawingObject.SIDE_COLOR])};
    }
    public Object getCellTextVerAlignment(TextEditor a0){ return null; }
    public Object isAutoWrap(TextEditor a0){ return null; }
    public Object isTitleRepeat(TextEditor a0){ return null; }
    /** The style of the table at the caret, {style}, or null. */
    public Object getAutoFormatForFT(TextEditor a0) {
        return table(a0) == null ? null : new int[] {table(a0).style};
    }
    public Object isFTMoveByText(TextEditor a0){ return null; }
    public Object isFTAllowLap(TextEditor a0){ return null; }
    public Object getFTWrapLevel(TextEditor a0){ return null; }
    public Object isFTWrapUpAndDown(TextEditor a0){ return null; }
    public Object isHideFTTableBorder(){ return null; }
    /** The highlight at the caret; 0 (the panel's "none") where there is none. */
    public int getHilightColor(EditorPane a0) {
        TextEditor view = a0 == null ? null : a0.getPrimaryView();
        Object v = view != null && view.getDocument() instanceof WPDocument
                ? ((WPDocument) view.getDocument()).getAttribute(view.getSelectionStart(), WPDocument.BACKGROUND) : null;
        return v instanceof Integer ? (Integer) v : 0;
    }
    public void setHihightColor(Object a0, Object[] a1, Object a2){ }
    /** Highlights the selection in the view's highlight colour (write flag 0), or takes it off (flag 1, or no colour). */
    public void changeWriteState(TextEditor a0) {
        Object color = a0 instanceof WordView ? ((WordView) a0).getHightColor() : null;
        set(a0, WPDocument.BACKGROUND, a0.isWriteFlag() || !(color instanceof Integer) || (Integer) color == 0 ? null : color);
    }
    /** The size in points of the selected text box's whole text, as an edit; so the others below. */
    public static void fontSize_TextBox(ShapeObject[] a0, ViewMediator a1, float a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.SIZE, a2));
    }
    public static void fontName_TextBox(ShapeObject[] a0, ViewMediator a1, String a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.FONT, a2));
    }
    public static void lineSpace_TextBox(ShapeObject[] a0, ViewMediator a1, float a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.LINE_SPACE, a2));
    }
    public static void fontColor_TextBox(ShapeObject[] a0, Object a1, Color2 a2) {
        ((ViewMediator) a1).changeSelected(o -> o.font.put(WPDocument.COLOR, a2.getRGB()));
    }
    public static void fontBold_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.BOLD, a2));
    }
    /** Bold turned over on the selected text box's whole text. */
    public static void fontBold_TextBox(ShapeObject[] a0, ViewMediator a1) {
        a1.changeSelected(o -> o.font.put(WPDocument.BOLD, !Boolean.TRUE.equals(o.font.get(WPDocument.BOLD))));
    }
    public static void fontStrike_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.STRIKE, a2));
    }
    public static void fontItalic_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2) {
        a1.changeSelected(o -> o.font.put(WPDocument.ITALIC, a2));
    }
    public static void fontItalic_TextBox(ShapeObject[] a0, ViewMediator a1) {
        a1.changeSelected(o -> o.font.put(WPDocument.ITALIC, !Boolean.TRUE.equals(o.font.get(WPDocument.ITALIC))));
    }
    public static void fontUnderLine_TextBox(ShapeObject[] a0, ViewMediator a1) {
        a1.changeSelected(o -> o.font.put(WPDocument.UNDERLINE, !Boolean.TRUE.equals(o.font.get(WPDocument.UNDERLINE))));
    }
    /** The selected text box's text alignment (0 left, 1 centre, 2 right, 3 justified, 4 distributed). */
    public static void paraAlign_TextBox(ShapeObject[] a0, ViewMediator a1, int a2) {
        a1.changeSelected(o -> o.align = a2);
    }
    public void barBold(TextEditor a0) {
        toggle(a0, WPDocument.BOLD);
    }
    public void barBold(TextEditor a0, boolean a1) {
        set(a0, WPDocument.BOLD, a1);
    }
    public void barItalic(TextEditor a0) {
        toggle(a0, WPDocument.ITALIC);
    }
    public void barItalic(TextEditor a0, boolean a1) {
        set(a0, WPDocument.ITALIC, a1);
    }
    public void barLineSpace(TextEditor a0, float a1) {
        setParagraph(a0, WPDocument.LINE_SPACE, a1);
    }
    /** The table's style (what 0 sets; the others are its parts' flags). */
    public void autoFormateForFT(TextEditor a0, int a1, int a2) {
        if (a2 == 0) {
            changeTable(a0, t -> t.style = a1);
        }
    }
    public void setFTMoveByText(TextEditor a0, boolean a1){ }
    public void setFTAllowLap(TextEditor a0, boolean a1){ }
    public void setFTWrapLevel(TextEditor a0, float a1){ }
    public void setFTWrapUpAndDown(TextEditor a0, int a1, float a2){ }
    public void setAutoWrap(TextEditor a0, boolean a1){ }
    public void setCellTextVerAlignment(TextEditor a0, byte a1){ }
    /** The selected cells' borders of the type (DrawingObject.setBorders), in the colour. */
    public void setTableBorder(TextEditor a0, int a1, Color2 a2) {
        changeTable(a0, t -> t.setBorders(a1, a2.getRGB()));
    }
    public void setTableBorder(TextEditor a0, int a1, Color2 a2, int a3, float a4) {
        setTableBorder(a0, a1, a2);
    }
    /** The paragraphs' left indent a step (0.5 inch, in twips) less, not below 0. */
    public void barReduceIndent(TextEditor a0, boolean a1, boolean a2) {
        indent(a0, -720);
    }
    /** The paragraphs' left indent a step more. */
    public void barIncreaseIndent(TextEditor a0, boolean a1, boolean a2) {
        indent(a0, 720);
    }
    /** Fills the selected cells (the none colour: no fill). */
    public void setTableShade(TextEditor a0, int a1) {
        changeTable(a0, t -> t.setCellFill(a1));
    }
    /** A table of the spec's rows and columns, in its style, at the caret. */
    public void insertFTTable(TextEditor a0, TableSpec a1, boolean a2) {
        if (a0.getDocument() instanceof WPDocument) {
            WordObjects.insert(a0, emo.graphics.shape.DrawingObject.table(a1.rows, a1.columns, a1.style,
                    WordObjects.textWidth((WPDocument) a0.getDocument())));
        }
    }
    public void barAlignment(TextEditor a0, int a1) {
        setParagraph(a0, WPDocument.ALIGN, a1);
    }
    /** The section's column count, on the whole text (the document is one section). */
    public void formatColumnBreak(TextEditor a0, int a1) {
        if (a0.getDocument() instanceof WPDocument) {
            WPDocument doc = (WPDocument) a0.getDocument();
            doc.setAttribute(0, doc.getText().length(), WPDocument.COLUMNS, a1);
            a0.repaint();
        }
    }
    public void setStrike(TextEditor a0, boolean a1) {
        set(a0, WPDocument.STRIKE, a1);
    }
    public void fontUnderLine(TextEditor a0, boolean a1) {
        set(a0, WPDocument.UNDERLINE, a1);
    }
    public void barUnderLine(TextEditor a0) {
        toggle(a0, WPDocument.UNDERLINE);
    }
    public void barFontColor(TextEditor a0, Color2 a1) {
        set(a0, WPDocument.COLOR, a1.getRGB());
    }
    public void barFontName(TextEditor a0, Object a1) {
        set(a0, WPDocument.FONT, a1);
    }
    public void setTextStyle(TextEditor a0, String a1) {
        setParagraph(a0, WPDocument.STYLE, a1);
    }
    // find next (62) calls findBackward, find previous (63) findForward
    public boolean findBackward(TextEditor a0, boolean a1, boolean a2, String a3) {
        return find(a0, a3, a1, true);
    }
    public boolean findForward(TextEditor a0, boolean a1, boolean a2, String a3) {
        return find(a0, a3, a1, false);
    }
    public void replace(TextEditor a0, boolean a1, boolean a2, String a3, String a4, boolean a5) {
        replaceText(a0, a3, a4, a1, a5);
    }
    public void pageSetup(TextEditor a0, Object[] a1){ }
    /** Above (5) or under (6) the text: the wrapping kept for the panels (objects stay in their lines). */
    public void graphicsSetLayer(TextEditor a0, int a1) {
        if (a1 == 5 || a1 == 6) {
            setLayoutType(a0, a1 == 5 ? 4 : 3);
        }
    }
    public void setFontSize(TextEditor a0, float a1) {
        set(a0, WPDocument.SIZE, a1);
    }
    public void titleRepeatForFT(TextEditor a0){ }
    public void hideFTTableBorder(TextEditor a0, boolean a1){ }
    public void tabAction(TextEditor a0){ }
    public void insertBreakSign(TextEditor a0, int a1){ }
    /** The selected object's text wrapping, kept for the panels (objects stay in their lines). */
    public void setLayoutType(TextEditor a0, int a1) {
        if (a0 instanceof WordView) {
            ((WordView) a0).changeSelectedObject(o -> o.wrap = a1);
        }
    }
    /** The picture of the file at the caret, no wider than the text. */
    public void insertPicFromFile(TextEditor a0, String a1) {
        if (a0.getDocument() instanceof WPDocument) {
            try {
                WordObjects.insert(a0, emo.graphics.shape.DrawingObject.picture(emo.fc.OfficeFiles.read(new java.io.File(a1)),
                        WordObjects.textWidth((WPDocument) a0.getDocument())));
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }
    public void insertPageNumber(TextEditor a0, int a1){ }
    public void setCellDefaultMargin(TextEditor a0, float[] a1){ }
    public void setTableBorderColor(TextEditor a0, int a1){ }
    public void numberRestart(TextEditor a0){ }
    public void numberContinue(TextEditor a0){ }
    /** The chart's data as a table to edit, which the chart takes. */
    public void showTableEdit(TextEditor a0, DataShape a1) {
        emo.chart.control.ChartControl.editData((DrawingObject) a1);
    }
    public Object getCellDefaultMargin(TextEditor a0){ return null; }
    public Object canAddNumberRestartMenu(TextEditor a0){ return null; }
    public void formatWaterMark(TextComponent a0, String a1, Object a2, int a3, boolean a4){ }
    public void showReviewStat(TextEditor a0, int a1){ }
    /** A chart of the type ({type, subtype}) on three series of four categories, at the caret. */
    public void insertChart(TextEditor a0, int[] a1) {
        WordObjects.insert(a0, emo.graphics.shape.DrawingObject.chart(a1, null, null, null));
    }
    /** An empty row above (below) the selected cells; the selection stays on its cells. */
    public void insertFTRow(TextEditor a0, boolean a1) {
        changeTable(a0, t -> {
            int[] s = t.selected();
            t.insertRow(a1 ? s[0] : s[2] + 1, a1 ? s[0] : s[2]);
            t.selection = a1 ? new int[] {s[0] + 1, s[1], s[2] + 1, s[3]} : s;
        });
    }
    /** Takes the selected cells' rows away (all of them: the table). */
    public void removeFTRow(TextEditor a0) {
        int[] s = table(a0) == null ? null : table(a0).selected();
        if (s != null && s[2] - s[0] + 1 == table(a0).cells.length) {
            removeFTTable(a0);
        } else if (s != null) {
            changeTable(a0, t -> {
                for (int r = s[2]; r >= s[0]; r--) {
                    t.deleteRow(r);
                }
                t.selection = new int[] {Math.min(s[0], t.cells.length - 1), s[1], Math.min(s[0], t.cells.length - 1), s[1]};
            });
        }
    }
    /** An empty column left (right) of the selected cells; the selection stays on its cells. */
    public void insertFTColumn(TextEditor a0, boolean a1) {
        changeTable(a0, t -> {
            int[] s = t.selected();
            t.insertColumn(a1 ? s[1] : s[3] + 1, a1 ? s[1] : s[3]);
            t.selection = a1 ? new int[] {s[0], s[1] + 1, s[2], s[3] + 1} : s;
        });
    }
    /** Takes the selected cells' columns away (all of them: the table). */
    public void removeFTColumn(TextEditor a0) {
        int[] s = table(a0) == null ? null : table(a0).selected();
        if (s != null && s[3] - s[1] + 1 == table(a0).cells[0].length) {
            removeFTTable(a0);
        } else if (s != null) {
            changeTable(a0, t -> {
                for (int c = s[3]; c >= s[1]; c--) {
                    t.deleteColumn(c);
                }
                t.selection = new int[] {s[0], Math.min(s[1], t.cells[0].length - 1), s[0], Math.min(s[1], t.cells[0].length - 1)};
            });
        }
    }
    public void formatBackground(TextEditor a0, Vector a1){ }
    public void actionEnd(TextEditor a0, int a1){ }
    /** The watermark as formatted (type, text, font, colour, semi-transparent, tilt, ..., size), on the whole text. */
    public void formatWatermark(TextEditor a0, Vector a1) {
        if (a0.getDocument() instanceof WPDocument) {
            WPDocument doc = (WPDocument) a0.getDocument();
            doc.setAttribute(0, doc.getText().length(), WPDocument.WATERMARK, a1);
            a0.repaint();
        }
    }
    /** Copies the selected text; on a slide (its editor in the slide view), the text box selected by its frame. */
    public void editCopy(TextEditor a0) {
        clipboard = a0.getSelectedText();
        if (slideBox(a0)) {
            emo.pg.model.PageModel.getCurrent().copyBox();
        }
    }

    /** Whether the editor is the slide view's menu anchor with a text box selected by its frame. */
    private static boolean slideBox(TextEditor a0) {
        return a0.getParent() instanceof emo.presentation.view.PageView && emo.pg.model.PageModel.getCurrent().getFramedBox() != null;
    }
    public void editPaste(TextEditor a0, int a1) {
        if (clipboard != null) {
            a0.typeText(clipboard);
        }
    }
    /** Merges the selected cells into one. */
    public void mergeFTCell(TextEditor a0) {
        changeTable(a0, DrawingObject::merge);
    }
    /** Takes the table away (in a text document with its paragraph), as one edit. */
    public void removeFTTable(TextEditor a0) {
        if (table(a0) != null && a0.getDocument() instanceof WPDocument) {
            WPDocument doc = (WPDocument) a0.getDocument();
            long at = a0.getSelectionStart();
            doc.remove(at, at + 2 < doc.getText().length() ? 2 : 1);
            a0.getCaret().setPosition(at);
            a0.requestLayout();
            a0.invalidate();
        } else if (table(a0) != null) {
            emo.pg.model.PageModel.getCurrent().deleteObject();
        }
    }
    /** Splits the selected cells (merged first when asked) into the rows and columns given. */
    public void splitFTCell(TextEditor a0, int a1, int a2, boolean a3) {
        if (a1 > 0 && a2 > 0) {
            changeTable(a0, t -> t.split(a1, a2, a3));
        }
    }
    public void barTrackChange(TextEditor a0, boolean a1){ }
    public void barTrackChange(TextEditor a0){ }
    public void barForwardComment(TextEditor a0){ }
    public void barNextComment(TextEditor a0){ }
    public void barAcceptTrack(TextEditor a0){ }
    public void barAcceptAll(TextEditor a0){ }
    public void barRefuseTrack(TextEditor a0){ }
    public void barRefuseAll(TextEditor a0){ }
    public void editSelectAll(TextEditor a0) {
        a0.select(0, Math.max(0, a0.getDocument().getLength(0) - 1));
    }
    /** Takes the selected text away; on a slide, the text of the selected table's selected cells. */
    public void editClearContent(TextEditor a0) {
        if (slideBox(a0)) {
            emo.pg.model.PageModel.getCurrent().deleteBox();
        } else if (!(a0.getDocument() instanceof WPDocument) && table(a0) != null) {
            changeTable(a0, DrawingObject::clearCells);
        } else {
            a0.typeText("");
        }
    }
    public void editClearTableContent(TextEditor a0){ }
    public void openHyperlink(TextEditor a0){ }
    public void editCut(TextEditor a0) {
        editCopy(a0);
        if (slideBox(a0)) {
            emo.pg.model.PageModel.getCurrent().deleteBox();
        } else {
            a0.typeText("");
        }
    }
    public void barSortFTTable(TextEditor a0, boolean a1){ }
    public void barFontSize(TextEditor a0, String a1) {
        set(a0, WPDocument.SIZE, Float.valueOf(a1));
    }
    public void barUnderLine(TextEditor a0, int a1, Object a2, boolean a3) {
        set(a0, WPDocument.UNDERLINE, a1 != 0);
    }

    private String clipboard;

    /** The table the editor is at: a text document's at the caret, a slide's selected one; null for none. */
    public static DrawingObject table(TextEditor view) {
        if (view.getDocument() instanceof WPDocument) {
            return WordObjects.tableAt(view);
        }
        DrawingObject o = emo.pg.model.PageModel.getCurrent() == null ? null : emo.pg.model.PageModel.getCurrent().getSelectedObject();
        return o != null && o.kind == DrawingObject.TABLE ? o : null;
    }

    /** The format of the table's first selected cell, or null. */
    public static int[] cell(TextEditor view) {
        DrawingObject t = table(view);
        int[] s = t == null ? null : t.selected();
        return s == null ? null : t.cellFormat[s[0]][s[1]];
    }

    /** Changes the table the editor is at, as one edit. */
    private static void changeTable(TextEditor view, java.util.function.Consumer<DrawingObject> change) {
        if (table(view) != null && view.getDocument() instanceof WPDocument) {
            WordObjects.change(view, view.getSelectionStart(), change);
        } else if (table(view) != null) {
            emo.pg.model.PageModel.getCurrent().changeObject(change);
        }
    }

    /** The range an action applies to: the selection, or the paragraph at the caret. */
    private static long[] range(TextEditor view) {
        WPDocument doc = (WPDocument) view.getDocument();
        long start = view.getSelectionStart(), end = view.getSelectionEnd();
        if (start == end) {
            start = doc.getParagraphStart(start);
            end = doc.getParagraphEnd(start);
        }
        return new long[] {start, end};
    }

    private static void set(TextEditor view, String name, Object value) {
        if (view.getDocument() instanceof WPDocument) {
            long[] r = range(view);
            ((WPDocument) view.getDocument()).setAttribute(r[0], r[1], name, value);
            view.repaint();
        }
    }

    private static void toggle(TextEditor view, String name) {
        if (view.getDocument() instanceof WPDocument) {
            Object on = ((WPDocument) view.getDocument()).getAttribute(range(view)[0], name);
            set(view, name, !Boolean.TRUE.equals(on));
        }
    }

    /** Sets the attribute on whole paragraphs of the selection. */
    private static void setParagraph(TextEditor view, String name, Object value) {
        if (view.getDocument() instanceof WPDocument) {
            WPDocument doc = (WPDocument) view.getDocument();
            long start = doc.getParagraphStart(view.getSelectionStart());
            long end = doc.getParagraphEnd(Math.max(start, view.getSelectionEnd() - 1));
            doc.setAttribute(start, end, name, value);
            view.repaint();
        }
    }

    /** Moves the left indent of the selection's paragraphs (from the first one's) by the twips, as one edit. */
    private static void indent(TextEditor view, int by) {
        if (view.getDocument() instanceof WPDocument) {
            WPDocument doc = (WPDocument) view.getDocument();
            Object v = doc.getAttribute(doc.getParagraphStart(view.getSelectionStart()), WPDocument.INDENT);
            int at = v instanceof Integer ? (Integer) v : 0;
            if (Math.max(0, at + by) != at) {
                setParagraph(view, WPDocument.INDENT, Math.max(0, at + by));
            }
        }
    }

    /** Selects the next (or previous) match of the text after (before) the selection. */
    private static boolean find(TextEditor view, String what, boolean matchCase, boolean forward) {
        if (what == null || what.isEmpty()) {
            return false;
        }
        String text = view.getText(), w = what;
        if (!matchCase) {
            text = text.toLowerCase();
            w = w.toLowerCase();
        }
        int at = forward ? text.indexOf(w, (int) view.getSelectionEnd())
                : text.lastIndexOf(w, (int) view.getSelectionStart() - 1);
        if (at < 0) {
            return false;
        }
        view.select(at, at + what.length());
        return true;
    }

    private static void replaceText(TextEditor view, String what, String with, boolean matchCase, boolean all) {
        String sel = view.getSelectedText();
        boolean selected = matchCase ? sel.equals(what) : sel.equalsIgnoreCase(what);
        if (!selected && !find(view, what, matchCase, true)) {
            return;
        }
        TextUndoManager undo = (TextUndoManager) view.getUndoManager();
        undo.begin();
        try {
            do {
                view.typeText(with == null ? "" : with);
            } while (all && find(view, what, matchCase, true));
        } finally {
            undo.end();
        }
    }
}
