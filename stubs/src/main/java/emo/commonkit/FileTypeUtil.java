// Stand-in for the document engine: file type util, kept to the members the app calls.
package emo.commonkit;

import java.io.File;

public class FileTypeUtil {
    public static int getFileType(File a0) { return 0; }
    public static int detectFileType(File a0) { return 0; }
    public static int detectZipFileType(File a0, boolean a1, boolean a2) { return 0; }
}
