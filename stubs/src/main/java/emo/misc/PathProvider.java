// Stand-in for the document engine: path provider, kept to the members the app calls.
package emo.misc;

public class PathProvider {
    public static String getPath(int a0) { return null; }
}
