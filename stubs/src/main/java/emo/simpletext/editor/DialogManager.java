// Stand-in for the document engine: dialog manager, kept to the members the app calls.
package emo.simpletext.editor;

import java.util.List;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;
public class DialogManager {
    /**
     * The watermark dialog's values: type, text, font, colour, semi-transparent, size and tilt; a
     * document without one gives its type alone (0).
     */
    public void initWatermarkDlg(WordView a0, List a1) {
        Object w0 = a0.getDocument() instanceof WPDocument ? ((WPDocument) a0.getDocument()).getAttribute(0, WPDocument.WATERMARK) : null;
        java.util.Vector w = (java.util.Vector) w0;
        if (w == null) {
            a1.add(0);
            return;
        }
        a1.add(w.get(0));
        a1.add(w.get(1));
        a1.add(w.get(2));
        a1.add(w.get(3));
        a1.add(w.get(4));
        a1.add(w.get(7));
        a1.add(w.get(5));
    }
}
