// Stand-in for the document engine: bookmark tools, kept to the members the app calls.
package emo.wp.funcs.bookmark;

public class BookmarkTools {
    public static String[] getBookmarkName() { return null; }
    public static void insertBookMark(String a0, Object a1) { }
    public static void deleteBookMark(String a0) { }
    public static int getBookMarkScrollY(String a0) { return 0; }
}
