// Stand-in for the document engine: document opener, kept to the members the app calls.
package emo.fc;

import emo.core.io.DocumentReader;
import emo.core.io.DocumentSaver;
import emo.fc.format.FormatDetector;
import java.io.File;

public class DocumentOpener {
    public static DocumentReader createReader(int a0, File a1, FormatDetector a2, boolean a3, Object a4, boolean a5) { return null; }
    public static DocumentSaver createSaver(int a0, String a1) { return null; }
}
