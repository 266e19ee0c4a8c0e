// Stand-in for the document engine: attr pool, kept to the members the app calls.
package emo.commonkit;

public class AttrPool {
    public static int addAttribute(Object a0, int a1, int a2, com.android.a.a.g a3) { return 0; }
}
