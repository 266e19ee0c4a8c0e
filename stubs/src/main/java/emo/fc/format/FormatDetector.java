// Stand-in for the document engine: finds out what a file holds from its bytes (and name).
package emo.fc.format;

import emo.fc.OfficeFiles;

import java.io.File;
import java.io.IOException;

public class FormatDetector {
    /** The file detected (a decrypted package's plain bytes), handed on to the readers. */
    public Object source;
    private int type = -1;
    private boolean encrypted;

    public void detect(File file, boolean quick) throws IOException {
        byte[] b = OfficeFiles.read(file);
        source = file;
        // a password-protected Office Open XML file is a compound file holding the encrypted package
        encrypted = OfficeFiles.isOle(b) && OfficeFiles.hasStream(b, "EncryptedPackage");
        type = encrypted ? -1 : OfficeFiles.typeOf(b, file.getName());
        if (encrypted) {
            String n = file.getName().toLowerCase();
            type = n.endsWith("x") ? n.endsWith("xlsx") ? OfficeFiles.XLSX : n.endsWith("pptx") ? OfficeFiles.PPTX
                    : OfficeFiles.DOCX : -1;
        }
    }

    public void open(File file, boolean quick) throws IOException {
        detect(file, quick);
    }

    /** The app's type of the file, -1 when it is none it opens. */
    public int getType() {
        return type;
    }

    /** 37 for Office Open XML, else the type. */
    public int getFormatType() {
        return type == OfficeFiles.DOCX || type == OfficeFiles.XLSX || type == OfficeFiles.PPTX ? OfficeFiles.OOXML : type;
    }

    /** -999 when the file is password protected. */
    public int getEncryptState() {
        return encrypted ? -999 : 0;
    }

    public void close() {
    }
}
