// Stand-in for the document engine: layout cache, kept to the members the app calls.
package emo.wp.view;

public class LayoutCache {
    public static void clear() { }
}
