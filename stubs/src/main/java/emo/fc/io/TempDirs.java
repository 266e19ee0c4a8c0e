// Stand-in for the document engine: temp dirs, kept to the members the app calls.
package emo.fc.io;

public class TempDirs {
    public static boolean sameFile;
    public static String getTempPath() { return null; }
    public static String getCharsetName(Object a0) { return null; }
}
