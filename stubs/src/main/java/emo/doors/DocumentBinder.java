// Stand-in for the document engine: a document as read from a file: its type, the bytes read, and
// the model built from them (a text document, a workbook or a presentation) on its sheets.
package emo.doors;

import emo.iface.sheet.BookControl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DocumentBinder {
    private final DocumentFile document = new DocumentFile();
    private final DocumentInfo info = new DocumentInfo();
    private final ModifyState modifyState = new ModifyState(this);
    private final Vector<DocumentSheet> sheets = new Vector<>();
    private final Map<Integer, Object> attributes = new HashMap<>();
    private BookControl book;
    private String fileName;
    private int fileType = -1;
    private byte[] bytes;
    private String readContent;
    private boolean readOnly;
    private int flags;

    public DocumentBinder() {
    }

    public DocumentBinder(File file, int fileType, byte[] bytes) {
        document.setFile(file);
        info.setFile(file);
        fileName = file == null ? null : file.getName();
        this.fileType = fileType;
        this.bytes = bytes;
    }

    /** The type the document was read as (the app's file type numbers). */
    public int getFileType() {
        return fileType;
    }

    /** The bytes of the file as it was read; null for a new document. */
    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The content of the document as it was read (DocumentSaver.content). */
    public String getReadContent() {
        return readContent;
    }

    public void setReadContent(String content) {
        readContent = content;
    }

    public void addSheet(DocumentSheet sheet) {
        sheets.add(sheet);
    }

    public void setBook(BookControl book) {
        this.book = book;
        book.setParent(this);
        sheets.clear();
        sheets.addAll(book.getSheetVector());
    }

    public String getFilePath() {
        return document.getPath();
    }

    public Vector<DocumentSheet> getSheets() {
        return sheets;
    }

    public DocumentSheet getDocumentSheet(int index) {
        return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
    }

    public DocumentInfo getInfo() {
        return info;
    }

    public boolean isForceEditable() {
        return false;
    }

    public void setAttribute(int type, int index, int key, boolean value) {
        attributes.put(key, value);
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public BookControl getBook() {
        return book;
    }

    public BookControl getBookControl() {
        return book;
    }

    public boolean isModified() {
        if (book != null && book.isModified()) {
            return true;
        }
        for (DocumentSheet s : sheets) {
            if (s.isModified()) {
                return true;
            }
        }
        return false;
    }

    public void resetModified() {
        if (book != null) {
            book.mustSave(false);
        }
        for (DocumentSheet s : sheets) {
            s.setModified(false);
        }
    }

    public ModifyState getModifyState() {
        return modifyState;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public String getTitle() {
        return fileName;
    }

    public DocumentFile getDocument() {
        return document;
    }

    public DocumentFile getFileSource() {
        return document;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        info.setReadMode(readOnly ? 1 : 0);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public int getProtectState() {
        return 0;
    }

    public void release() {
        sheets.clear();
        bytes = null;
    }
}
