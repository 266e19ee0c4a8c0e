// Stand-in for the document engine: clipboard util, kept to the members the app calls.
package emo.ss.model.clipboard;

import android.content.Context;

public class ClipboardUtil {
    public static boolean hasPasteData(Context a0, int a1) { return false; }
}
