// Stand-in for the Huawei AnyOffice SDK secure file API: plain files, not encrypted.
package com.huawei.anyoffice.sdk.sandbox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** One file open at a time, for writing ("w" truncates, "a" appends). */
public class FileSecurity {
    private OutputStream out;

    public boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public void fsCreateDir(String path) {
        new File(path).mkdirs();
    }

    public void fsRemove(String path) {
        new File(path).delete();
    }

    /** A read mode opens nothing and tells whether the file is there. */
    public boolean fsOpenFile(String path, String mode) {
        fsCloseFile();
        if (mode.startsWith("r")) {
            return new File(path).isFile();
        }
        try {
            out = new FileOutputStream(path, mode.startsWith("a"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean fsWriteFile(byte[] data) {
        if (out == null || data == null) {
            return false;
        }
        try {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void fsCloseFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
