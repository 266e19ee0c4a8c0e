// Stand-in for the document engine: paste handler, kept to the members the app calls; pastes the text
// of the phone's clipboard onto the current slide in a new text box (a copied box's in a copy of the box).
package emo.pg.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import emo.pg.model.PageModel;

public class PasteHandler {
    private static final PasteHandler INSTANCE = new PasteHandler();

    public static PasteHandler getInstance() {
        return INSTANCE;
    }

    /** The clipboard's text in a new text box on the current slide (a copied box's in a copy of the box). */
    public void paste(PageModel model) {
        ClipboardManager cm = (ClipboardManager) android.app.ActivityThread.currentApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) {
            model.pasteText(String.valueOf(cm.getPrimaryClip().getItemAt(0).coerceToText(android.app.ActivityThread.currentApplication())),
                    PageModel.BOX.equals(String.valueOf(cm.getPrimaryClip().getDescription().getLabel())));
        }
    }
}
