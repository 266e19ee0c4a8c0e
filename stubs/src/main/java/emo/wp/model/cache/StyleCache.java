// Stand-in for the document engine: style cache, kept to the members the app calls.
package emo.wp.model.cache;

public class StyleCache {
    public static void clear() { }
}
