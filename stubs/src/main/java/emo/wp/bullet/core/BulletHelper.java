// Stand-in for the document engine: the bullets of a text document's paragraphs, kept to the members the app calls.
package emo.wp.bullet.core;

import com.android.compat.awt.Color2;
import emo.core.shape.ShapeObject;
import emo.simpletext.editor.TextEditor;
import emo.style.bullet.BulletInfo;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

public class BulletHelper {
    /** A slide table's: its first selected cell's border colour as the symbol (null out of a table). */
    public static BulletInfo getBullet(TextEditor a0) {
        int[] f = a0 == null ? null : emo.wp.control.WordActionManager.cell(a0);
        return new BulletInfo(f == null ? null : new Color2(f[emo.graphics.shape.DrawingObject.SIDE_COLOR]));
    }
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
