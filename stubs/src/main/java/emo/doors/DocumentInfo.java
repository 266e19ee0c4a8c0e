// Stand-in for the document engine: how a document was read (its text encoding, edit or read mode)
// and whether it is saved.
package emo.doors;

import java.io.File;

public class DocumentInfo {
    private String encoding = "UTF-8";
    private int readMode;
    private boolean saved = true;
    private File file;

    public Object getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** 0 when the document may be edited. */
    public int getReadMode() {
        return readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public void markSaved() {
        saved = true;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void update(DocumentBinder binder) {
        saved = !binder.isModified();
    }
}
