// Stand-in for the document engine: font cache, kept to the members the app calls.
package emo.commonkit.font;

import emo.simpletext.model.STAttrStyleManager;

public class FontCache {
    public static void clear() { }
    public static void reset() { }
    public static void refresh(STAttrStyleManager a0) { }
}
