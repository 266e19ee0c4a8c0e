// Stand-in for the document engine: model cache, kept to the members the app calls.
package emo.wp.model;

public class ModelCache {
    public static void clear() { }
}
