// Stand-in for the document engine: font file parse kit, kept to the members the app calls.
package emo.commonkit.font;

import java.util.List;
import java.util.Vector;

public class FontFileParseKit {
    public static List<String> fontFamilies;
    public static Vector<String> fontNameList;
    public static void parseFontFile(String a0, boolean a1) { }
    public static List<String> parsedFonts = new java.util.ArrayList<>();
}
