// Stand-in for the document engine: makes the reader and the saver of a document.
package emo.fc;

import emo.core.io.DocumentReader;
import emo.core.io.DocumentSaver;
import emo.fc.format.FormatDetector;

import java.io.File;

public class DocumentOpener {
    /** A reader for the file (of the detector's bytes when it decrypted them); null when it does not exist. */
    public static DocumentReader createReader(int type, File file, FormatDetector detector, boolean whole,
                                              Object options, boolean edit) {
        return file != null && file.isFile() ? new DocumentReader(type, file,
                detector != null && detector.source instanceof byte[] ? (byte[]) detector.source : null) : null;
    }

    /** A saver for model kind 0 (workbook), 1 (text document) or 2 (presentation). */
    public static DocumentSaver createSaver(int kind, String fileName) {
        return new DocumentSaver(kind, fileName);
    }
}
