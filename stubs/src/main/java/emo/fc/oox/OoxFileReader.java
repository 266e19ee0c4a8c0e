// Stand-in for the document engine: oox file reader, kept to the members the app calls.
package emo.fc.oox;

import emo.fc.format.FormatDetector;

public class OoxFileReader {
    public OoxFileReader(FormatDetector a0, Object a1) {}
    public boolean isOpenable() { return false; }
}
