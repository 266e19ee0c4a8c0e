// Stand-in for the document engine: font kit, kept to the members the app calls.
package emo.commonkit.font;

import android.content.Context;

public class FontKit {
    public static void init(Context a0) { }
}
