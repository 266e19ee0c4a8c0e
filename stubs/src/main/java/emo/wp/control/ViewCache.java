// Stand-in for the document engine: view cache, kept to the members the app calls.
package emo.wp.control;

public class ViewCache {
    public static void clear() { }
}
