// Stand-in for the document engine: opens an Office Open XML package.
package emo.fc.oox;

import emo.fc.OfficeFiles;
import emo.fc.format.FormatDetector;

import java.io.File;

public class OoxFileReader {
    private final FormatDetector detector;
    private final Object source;

    public OoxFileReader(FormatDetector detector, Object source) {
        this.detector = detector;
        this.source = source;
    }

    /** Whether the package can be read: not password protected and a zip that unpacks. */
    public boolean isOpenable() {
        if (detector.getEncryptState() == -999 || !(source instanceof File)) {
            return false;
        }
        try {
            return !OfficeFiles.unzip(OfficeFiles.read((File) source)).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
