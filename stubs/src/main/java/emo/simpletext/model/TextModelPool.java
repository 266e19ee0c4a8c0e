// Stand-in for the document engine: text model pool, kept to the members the app calls.
package emo.simpletext.model;

public class TextModelPool {
    public static void clear() { }
}
