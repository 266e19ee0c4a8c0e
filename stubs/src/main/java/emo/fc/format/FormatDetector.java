// Stand-in for the document engine: format detector, kept to the members the app calls.
package emo.fc.format;

import java.io.File;

public class FormatDetector {
    public Object source;
    public FormatDetector() {}
    public void detect(File a0, boolean a1) throws java.io.IOException { }
    public int getType() { return 0; }
    public void open(File a0, boolean a1) throws java.io.IOException { }
    public int getFormatType() { return 0; }
    public void close() { }
    public int getEncryptState() { return 0; }
}
