// Stand-in for the document engine: the drawing objects of a text document: each is one character
// of the text (a picture, shape or chart in its line, a table as a paragraph of its own) holding the
// object, laid out at its size and painted in its place; a change puts a changed copy in its place.
package emo.wp.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import emo.graphics.shape.DrawingObject;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.model.undo.TextUndoManager;
import emo.wp.model.WPDocument;

public class WordObjects {
    /** The width of a word document's page (8.5 inches) in pixels at zoom 1. */
    private static final int PAGE_WIDTH = 816;

    /**
     * Puts the object at the caret in place of the selection, as one edit; a table goes into a
     * paragraph of its own. The object inserted is selected (a table: the caret goes to it).
     */
    public static void insert(TextEditor view, DrawingObject object) {
        if (!(view.getDocument() instanceof WPDocument)) {
            return;
        }
        WPDocument doc = (WPDocument) view.getDocument();
        long at = view.getSelectionStart();
        if (objectAt(doc, at) != null && objectAt(doc, at).kind == DrawingObject.TABLE) {
            // at a table: into the paragraph after it
            view.getCaret().setPosition(at = doc.getParagraphEnd(at));
        }
        String s = String.valueOf(DrawingObject.MARK);
        long mark = at;
        TextUndoManager undo = (TextUndoManager) view.getUndoManager();
        undo.begin();
        try {
            doc.remove(at, view.getSelectionEnd() - at);
            if (object.kind == DrawingObject.TABLE) {
                // at a paragraph's start the table takes a paragraph before it, else it splits the paragraph
                boolean start = doc.getParagraphStart(at) == at;
                s = start ? s + "\n" : "\n" + s + "\n";
                mark = start ? at : at + 1;
            }
            doc.insertString(at, s, null, true);
            doc.setAttribute(mark, mark + 1, DrawingObject.ATTRIBUTE, object);
        } finally {
            undo.end();
        }
        // the caret goes after a picture, shape or chart, to a table
        view.getCaret().setPosition(object.kind == DrawingObject.TABLE ? mark : mark + 1);
        view.requestLayout();
        if (view instanceof WordView) {
            ((WordView) view).selectObject(mark);
        }
    }

    /**
     * Changes the object at the offset as one edit: a changed copy takes its place (the history keeps
     * the one before). The copy, or null when no object is there.
     */
    public static DrawingObject change(TextEditor view, long offset, java.util.function.Consumer<DrawingObject> change) {
        WPDocument doc = (WPDocument) view.getDocument();
        DrawingObject o = objectAt(doc, offset);
        if (o == null) {
            return null;
        }
        o = o.copy();
        change.accept(o);
        doc.setAttribute(offset, offset + 1, DrawingObject.ATTRIBUTE, o);
        view.requestLayout();
        view.invalidate();
        return o;
    }

    /** The table the caret is at (nothing selected), or null. */
    public static DrawingObject tableAt(TextEditor view) {
        DrawingObject o = view.getDocument() instanceof WPDocument && !view.isSelect()
                ? objectAt((WPDocument) view.getDocument(), view.getSelectionStart()) : null;
        return o != null && o.kind == DrawingObject.TABLE ? o : null;
    }

    /** The width of the document's text (the page less its margins), in pixels at zoom 1. */
    public static float textWidth(WPDocument doc) {
        short[] m = doc.getAttributeStyleManager().getSectionMargin(doc.getSection(0L));
        return PAGE_WIDTH - (m[0] + m[2]) / 15f;
    }

    /** The object at the offset, or null. */
    public static DrawingObject objectAt(WPDocument doc, long offset) {
        Object o = offset >= 0 && offset < doc.getLength(0) ? doc.getAttribute(offset, DrawingObject.ATTRIBUTE) : null;
        return o instanceof DrawingObject && doc.getText().charAt((int) offset) == DrawingObject.MARK ? (DrawingObject) o : null;
    }

    /** The size an object takes in its line, turned as it is: {width, height} at zoom 1. */
    public static float[] box(DrawingObject o) {
        double a = Math.toRadians(o.rotation), cos = Math.abs(Math.cos(a)), sin = Math.abs(Math.sin(a));
        return new float[] {(float) (o.width * cos + o.height * sin), (float) (o.width * sin + o.height * cos)};
    }

    /** Lays the objects of the text out at their size: each object character is drawn as its object. */
    public static void addSpans(WPDocument doc, Spannable text, float zoom) {
        String s = doc.getText();
        for (int i = s.indexOf(DrawingObject.MARK); i >= 0 && i < text.length(); i = s.indexOf(DrawingObject.MARK, i + 1)) {
            DrawingObject o = objectAt(doc, i);
            if (o != null) {
                text.setSpan(new ObjectSpan(o, zoom), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** An object in its line: as wide as the object, standing on the line's baseline. */
    private static class ObjectSpan extends ReplacementSpan {
        private final DrawingObject object;
        private final float zoom;

        ObjectSpan(DrawingObject object, float zoom) {
            this.object = object;
            this.zoom = zoom;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                int h = Math.round(Math.max(4, box(object)[1]) * zoom);
                fm.ascent = fm.top = -h;
                fm.descent = fm.bottom = Math.round(4 * zoom);
            }
            return Math.round(box(object)[0] * zoom);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                Paint paint) {
            // turned about its middle, in the middle of its box
            float[] box = box(object);
            canvas.save();
            canvas.translate(x + (box[0] - object.width) / 2 * zoom, y - (box[1] + object.height) / 2 * zoom);
            object.paint(canvas, zoom);
            canvas.restore();
        }
    }
}
