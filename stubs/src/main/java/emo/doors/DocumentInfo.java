// Stand-in for the document engine: document info, kept to the members the app calls.
package emo.doors;

public class DocumentInfo {
    public Object getEncoding() { return null; }
    public Object getReadMode() { return null; }
    public void markSaved() { }
    public void setFile() { }
    public void update() { }
}
