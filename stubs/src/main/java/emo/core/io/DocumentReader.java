// Stand-in for the document engine: document reader, kept to the members the app calls.
package emo.core.io;

import emo.doors.DocumentBinder;

public class DocumentReader implements ReaderBase {
    public void prepare() { }
    public void setMode(int a0) { }
    public void read() { }
    public DocumentBinder getBinder() { return null; }
    public void close() { }
}
