// Stand-in for the document engine: format scanner, kept to the members the app calls.
package emo.commonkit.format;

public class FormatScanner {
    public static boolean isKeywordAt(String a0, int a1) { return false; }
}
