// Stand-in for the document engine: paste checker, kept to the members the app calls.
package emo.ss.model.paste;

import android.content.ClipboardManager;
import android.content.Context;

public class PasteChecker {
    /** Whether the phone's clipboard holds text to paste. */
    public static boolean canPaste(Context context, int a1) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0
                && cm.getPrimaryClip().getItemAt(0).coerceToText(context).length() > 0;
    }
}
