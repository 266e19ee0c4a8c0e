// Stand-in for the document engine: the file a document was read from.
package emo.doors;

import java.io.File;

public class DocumentFile {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return file == null ? "" : file.getName();
    }

    public String getPath() {
        return file == null ? "" : file.getAbsolutePath();
    }
}
