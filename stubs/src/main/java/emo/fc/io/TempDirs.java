// Stand-in for the document engine: temp dirs, kept to the members the app calls.
package emo.fc.io;

public class TempDirs {
    public static boolean sameFile;
    /** The engine's folder for working copies, with its trailing separator. */
    public static String getTempPath() {
        java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "emo");
        dir.mkdirs();
        return dir.getAbsolutePath() + java.io.File.separator;
    }
    public static String getCharsetName(Object a0) { return null; }
}
