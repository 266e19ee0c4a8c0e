// Stand-in for the document engine: the app's file type of a file, from its bytes and name.
package emo.commonkit;

import emo.fc.OfficeFiles;

import java.io.File;
import java.io.IOException;

public class FileTypeUtil {
    private static byte[] bytes(File file) {
        try {
            return OfficeFiles.read(file);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** 1 for a compound (OLE) file the detector must look into, 27/28/29 for Office Open XML, else -1. */
    public static int getFileType(File file) {
        byte[] b = bytes(file);
        if (OfficeFiles.isOle(b)) {
            return 1;
        }
        return OfficeFiles.isZip(b) ? detectZipFileType(file, false, false) : -1;
    }

    /** The file's type; 1 for a zip package, which detectZipFileType then resolves. */
    public static int detectFileType(File file) {
        byte[] b = bytes(file);
        if (OfficeFiles.isZip(b)) {
            return 1;
        }
        int type = OfficeFiles.typeOf(b, file.getName());
        if (type == -1 && b.length > 0 && !OfficeFiles.isOle(b)
                && !file.getName().toLowerCase().matches(".*\\.(doc|dot|xls|xlt|ppt|pot|pps)x?")) {
            // anything else readable is shown as plain text; an Office name on other bytes is unreadable
            type = OfficeFiles.TXT;
        }
        return type;
    }

    public static int detectZipFileType(File file, boolean a1, boolean a2) {
        try {
            return OfficeFiles.zipType(OfficeFiles.unzip(bytes(file)));
        } catch (IOException e) {
            return -1;
        }
    }
}
