// Stand-in for the document engine: clipboard checker, kept to the members the app calls.
package emo.ss.model.clipboard;

import android.content.Context;

public class ClipboardChecker {
    public static boolean hasContent(Context a0) { return false; }
}
