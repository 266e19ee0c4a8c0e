// Stand-in for the document engine: document file, kept to the members the app calls.
package emo.doors;

public class DocumentFile {
    public Object getFile() { return null; }
    public Object getName() { return null; }
    public Object getPath() { return null; }
    public void setFile() { }
}
