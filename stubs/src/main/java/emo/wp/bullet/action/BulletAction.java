// Stand-in for the document engine: bullet action, kept to the members the app calls; reads the bullet of the
// paragraph at the caret of the slide text box selected.
package emo.wp.bullet.action;

import emo.core.shape.ShapeObject;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageLayout;
import emo.simpletext.editor.TextEditor;

public class BulletAction {
    /** The bullet (1 to 5, 0 none) of the paragraph at the caret of the selected slide text box, or null. */
    public static Object getValue(TextEditor a0, ShapeObject[] a1) {
        PageModel model = PageModel.getCurrent();
        if (model == null || model.getCaretParagraph() < 0) {
            return null;
        }
        Object bullet = model.getCurrentSlide().getFont(model.getCaretParagraph()).get(PageLayout.BULLET);
        return bullet == null ? 0 : bullet;
    }
}
