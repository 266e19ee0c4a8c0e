// Stand-in for the document engine: typeface provider: a family's font from the font files read for the font list.
package emo.commonkit.font;

import android.graphics.Typeface;

public class TypefaceProvider {
    /** The family's regular font file (the shortest file name) in the style, else the family by its name. */
    public static Typeface getTypeface(String family, int style) {
        String file = null;
        synchronized (FontFileParseKit.parsedFonts) {
            for (int i = 0; i < Math.min(FontFileParseKit.fontNameList.size(), FontFileParseKit.parsedFonts.size()); i++) {
                String f = FontFileParseKit.parsedFonts.get(i);
                if (FontFileParseKit.fontNameList.get(i).equals(family) && (file == null || f.length() < file.length())) {
                    file = f;
                }
            }
        }
        try {
            return Typeface.create(file != null ? Typeface.createFromFile(file) : Typeface.create(family, Typeface.NORMAL), style);
        } catch (RuntimeException e) {
            return Typeface.create(family, style);
        }
    }
}
