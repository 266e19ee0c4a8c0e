// Stand-in for the document engine: font resource, kept to the members the app calls.
package emo.graphics;

public class FontResource {
    public static void release() { }
}
