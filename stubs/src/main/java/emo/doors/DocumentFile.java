// Stand-in for the document engine: document file, kept to the members the app calls.
package emo.doors;

import java.io.File;
public class DocumentFile {
    public File getFile() { return null; }
    public Object getName() { return null; }
    public Object getPath() { return null; }
    public void setFile(File a0) { }
}
