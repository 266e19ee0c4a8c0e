// Stand-in for the document engine: reads back what is set on a text document at the caret.
package emo.wp.common.info;

import emo.api.text.view.EditorPane;
import emo.draw.control.ViewMediator;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;
import emo.wp.model.style.ParaStyleModel;

public class DocInfo {
    /** Letter size in inches: width, height, then top, bottom, left and right margins. */
    public static float[] getPageSetup(WordView view) {
        return new float[] {8.5f, 11f, 1f, 1f, 1.25f, 1.25f};
    }

    public static Object getSelectionInfo(WordView view) {
        return new ParaStyleModel(String.valueOf(getTextStyle(view)));
    }

    public static Object getColumnInfo(ViewMediator mediator, long offset) {
        return 1;
    }

    private static Object at(TextEditor view, String name, Object otherwise) {
        if (view == null || !(view.getDocument() instanceof WPDocument)) {
            return otherwise;
        }
        Object v = ((WPDocument) view.getDocument()).getAttribute(view.getSelectionStart(), name);
        return v == null ? otherwise : v;
    }

    /**
     * The font at the caret: size, name, colour, bold, italic, underline, strike-through,
     * alignment, column count, (unused), line spacing, (unused) and vertical alignment; a selected
     * text box's font and alignments are its text's.
     */
    public static Object getPaneInfo(EditorPane pane) {
        TextEditor view = pane == null ? null : pane.getPrimaryView();
        emo.graphics.shape.DrawingObject box = view instanceof WordView ? ((WordView) view).getSelectedObject() : null;
        box = box != null && box.textBox ? box : null;
        emo.graphics.shape.DrawingObject textBox = box;
        // a selected text box's font is its text's
        java.util.function.BiFunction<String, Object, Object> font = (name, otherwise) -> textBox != null
                ? textBox.font.getOrDefault(name, otherwise) : at(view, name, otherwise);
        Object size = font.apply(WPDocument.SIZE, 12f);
        return new emo.edit.font.FontInfo(
                ((Number) size).floatValue(),
                font.apply(WPDocument.FONT, "Times New Roman"),
                font.apply(WPDocument.COLOR, 0xFF000000),
                font.apply(WPDocument.BOLD, false),
                font.apply(WPDocument.ITALIC, false),
                font.apply(WPDocument.UNDERLINE, false),
                font.apply(WPDocument.STRIKE, false),
                box != null ? box.align : at(view, WPDocument.ALIGN, 0),
                at(view, WPDocument.COLUMNS, 1),
                0,
                font.apply(WPDocument.LINE_SPACE, 1f),
                null,
                box != null ? box.anchor : 0);
    }

    /** The paragraph style at the caret. */
    public static Object getTextStyle(WordView view) {
        return at(view, WPDocument.STYLE, "Normal");
    }

    public static Object getTabInfo(ViewMediator mediator) {
        return null;
    }

    /** The selected object's text wrapping as chosen, {0} (in line with the text) when none is selected. */
    public static Object getLayoutType(ViewMediator mediator) {
        Object[] o = mediator == null ? null : mediator.getSelectedObjects();
        return new int[] {o != null && o[0] instanceof emo.graphics.shape.DrawingObject ? ((emo.graphics.shape.DrawingObject) o[0]).wrap : 0};
    }

    /** Alignment and line spacing of the caret's paragraph. */
    public static Object getParagraphInfo(WordView view) {
        return new Object[] {at(view, WPDocument.ALIGN, 0), at(view, WPDocument.LINE_SPACE, 1f)};
    }
}
