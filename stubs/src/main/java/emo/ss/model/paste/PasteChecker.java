// Stand-in for the document engine: paste checker, kept to the members the app calls.
package emo.ss.model.paste;

import android.content.Context;

public class PasteChecker {
    public static boolean canPaste(Context a0, int a1) { return false; }
}
