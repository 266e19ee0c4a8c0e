// Stand-in for the document engine: graphics cache, kept to the members the app calls.
package emo.awt;

public class GraphicsCache {
    public static void clear() { }
}
