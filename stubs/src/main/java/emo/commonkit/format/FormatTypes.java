// Stand-in for the document engine: format types, kept to the members the app calls.
package emo.commonkit.format;

public class FormatTypes {
    public static int typeOf(String a0) { return 0; }
}
