// Stand-in for the document engine: document binder, kept to the members the app calls.
package emo.doors;

import emo.iface.sheet.BookControl;
import java.util.Vector;

public class DocumentBinder {
    public String getFilePath() { return null; }
    public Vector<DocumentSheet> getSheets() { return null; }
    public DocumentInfo getInfo() { return null; }
    public boolean isForceEditable() { return false; }
    public void setAttribute(int a0, int a1, int a2, boolean a3) { }
    public void addFlag(int a0) { }
    public BookControl getBook() { return null; }
    public void resetModified() { }
    public void setFileName(String a0) { }
    public DocumentFile getDocument() { return null; }
    public void setReadOnly(boolean a0) { }
    public BookControl getBookControl() { return null; }
    public int getProtectState() { return 0; }
    public void release() { }
    public String getTitle() { return null; }
    public boolean isReadOnly() { return false; }
    public DocumentFile getFileSource() { return null; }
    public boolean isModified() { return false; }
    public ModifyState getModifyState() { return null; }
    public DocumentSheet getDocumentSheet(int a0) { return null; }
}
