// Stand-in for the document engine: text cache, kept to the members the app calls.
package emo.simpletext.control.cache;

public class TextCache {
    public static void clear() { }
}
