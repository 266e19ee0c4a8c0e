// Stand-in for the document engine: main ssresource object cons, kept to the members the app calls.
package emo.main;

public class MainSSResourceObjectCons {
    public static Object[] MDEFAULT_FAMILY;
}
