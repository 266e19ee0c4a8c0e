// Stand-in for the document engine: panel helper, kept to the members the app calls.
package emo.wp.common.panel;

import emo.graphics.shape.DrawingObject;
import emo.wp.model.WPDocument;

public class PanelHelper {
    /** The font of a sheet's selected text box's text, as the Word page gives a box's (DocInfo); null when none is selected. */
    public static Object getPanelInfo(Object a0) {
        Object[] selected = a0 instanceof emo.ss.control.SheetPaneHandler ? ((emo.ss.control.SheetPaneHandler) a0).getMediator().getSelectedObjects() : null;
        DrawingObject box = selected != null && selected.length > 0 && selected[0] instanceof DrawingObject ? (DrawingObject) selected[0] : null;
        if (box == null || !box.textBox) {
            return null;
        }
        java.util.Map<String, Object> f = box.font;
        return new emo.edit.font.FontInfo(((Number) f.getOrDefault(WPDocument.SIZE, 12f)).floatValue(), f.getOrDefault(WPDocument.FONT, "Times New Roman"),
                f.getOrDefault(WPDocument.COLOR, 0xFF000000), f.getOrDefault(WPDocument.BOLD, false), f.getOrDefault(WPDocument.ITALIC, false),
                f.getOrDefault(WPDocument.UNDERLINE, false), f.getOrDefault(WPDocument.STRIKE, false), box.align, 1, 0,
                f.getOrDefault(WPDocument.LINE_SPACE, 1f), null, box.anchor);
    }
}
