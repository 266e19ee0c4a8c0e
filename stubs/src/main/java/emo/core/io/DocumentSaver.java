// Stand-in for the document engine: document saver, kept to the members the app calls.
package emo.core.io;

import java.io.File;

public class DocumentSaver {
    public void begin() { }
    public boolean save(Object a0, File a1, String a2) { return false; }
    public void end() { }
    public void close() { }
}
