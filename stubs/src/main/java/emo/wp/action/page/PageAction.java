// Stand-in for the document engine: reads back the font of a presentation's text.
package emo.wp.action.page;

import android.view.View;

import emo.edit.font.FontInfo;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageLayout;
import emo.pg.model.slide.Slide;
import emo.presentation.view.PresentationView;

import java.util.Map;

public class PageAction {
    /**
     * The font of the current slide's selected text box (its paragraph at the caret): size, name, colour, bold, italic,
     * underline, strike-through, then alignment, column count, (unused), line spacing, (unused) and the box's
     * anchor; a selected text box object's alignment and anchor are its own.
     */
    public static Object getValue(View view) {
        PageModel model = view instanceof PresentationView ? ((PresentationView) view).getPresentation() : null;
        Slide slide = model == null ? null : model.getCurrentSlide();
        if (slide == null) {
            return null;
        }
        PageLayout.TextBox box = model.isTextSelected() ? slide.getBoxes().get(model.getSelectedBox()) : null;
        emo.graphics.shape.DrawingObject o = model.getSelectedObject();
        Map<String, Object> font = slide.getFont(box != null ? model.getCaretParagraph() : 0);
        return new FontInfo(
                font.get(PageLayout.SIZE) == null ? 18f : font.get(PageLayout.SIZE),
                font.get(PageLayout.NAME) == null ? "Calibri" : font.get(PageLayout.NAME),
                font.get(PageLayout.COLOR) == null ? 0xFF000000 : font.get(PageLayout.COLOR),
                Boolean.TRUE.equals(font.get(PageLayout.BOLD)),
                Boolean.TRUE.equals(font.get(PageLayout.ITALIC)),
                Boolean.TRUE.equals(font.get(PageLayout.UNDERLINE)),
                Boolean.TRUE.equals(font.get(PageLayout.STRIKE)),
                o != null ? o.align : font.get(PageLayout.ALIGN) == null ? 0 : font.get(PageLayout.ALIGN),
                1,
                0,
                font.get(PageLayout.LINE_SPACE) == null ? 1f : font.get(PageLayout.LINE_SPACE),
                null,
                o != null ? o.anchor : box != null ? box.anchor : 0);
    }
}
