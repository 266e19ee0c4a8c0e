// Stand-in for the document engine: the bullets of a text document's paragraphs, kept to the members the app calls.
package emo.wp.bullet.core;

import emo.core.shape.ShapeObject;
import emo.simpletext.editor.TextEditor;
import emo.style.bullet.BulletInfo;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

public class BulletHelper {
    public static BulletInfo getBullet(TextEditor a0) { return null; }
    /** Puts bullet a1 (from 1; 0 takes it off) on the paragraphs of the selection. */
    public static void apply(WordView a0, int a1) {
        WPDocument doc = a0.getDocument();
        long start = doc.getParagraphStart(a0.getSelectionStart());
        doc.setAttribute(start, doc.getParagraphEnd(Math.max(start, a0.getSelectionEnd() - 1)), WPDocument.BULLET, a1 > 0 ? a1 : null);
        a0.repaint();
    }

    /** The bullet of the caret's paragraph, 0 for none. */
    public static Object getBullet(WordView a0, ShapeObject[] a1) {
        Object v = a0.getDocument().getAttribute(a0.getSelectionStart(), WPDocument.BULLET);
        return v instanceof Integer ? v : 0;
    }
}
