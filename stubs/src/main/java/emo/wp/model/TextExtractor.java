// Stand-in for the document engine: text extractor, kept to the members the app calls.
package emo.wp.model;

import emo.simpletext.editor.WordSheet;

public class TextExtractor {
    public static Object extract(WPDocument a0, long a1, Object a2) { return null; }
    public static String getText(WordSheet a0, Object a1, Object a2) { return null; }
}
