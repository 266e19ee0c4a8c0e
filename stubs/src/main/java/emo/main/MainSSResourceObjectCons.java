// Stand-in for the document engine: main ssresource object cons, kept to the members the app calls.
package emo.main;

public class MainSSResourceObjectCons {
    public static String[] MDEFAULT_FAMILY = {"sans-serif", "serif", "monospace"};
}
