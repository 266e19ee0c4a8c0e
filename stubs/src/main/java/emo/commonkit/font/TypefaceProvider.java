// Stand-in for the document engine: typeface provider, kept to the members the app calls.
package emo.commonkit.font;

import android.graphics.Typeface;

public class TypefaceProvider {
    public static Typeface getTypeface(String a0, int a1) { return null; }
}
