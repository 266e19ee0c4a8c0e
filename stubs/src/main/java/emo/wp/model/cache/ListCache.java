// Stand-in for the document engine: list cache, kept to the members the app calls.
package emo.wp.model.cache;

public class ListCache {
    public static void clear() { }
}
