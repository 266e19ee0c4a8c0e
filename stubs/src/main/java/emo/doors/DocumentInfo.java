// Stand-in for the document engine: document info, kept to the members the app calls.
package emo.doors;

import java.io.File;
public class DocumentInfo {
    public Object getEncoding() { return null; }
    public int getReadMode() { return 0; }
    public void markSaved() { }
    public void setFile(File a0) { }
    public void update(DocumentBinder a0) { }
}
