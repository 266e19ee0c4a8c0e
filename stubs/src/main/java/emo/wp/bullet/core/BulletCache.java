// Stand-in for the document engine: bullet cache, kept to the members the app calls.
package emo.wp.bullet.core;

public class BulletCache {
    public static void clear() { }
}
