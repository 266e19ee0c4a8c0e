// Stand-in for the document engine: file writer handler, kept to the members the app calls.
package emo.main;

import android.app.Activity;
import android.view.View;
import java.io.File;
import emo.doors.DocumentBinder;

public class FileWriterHandler {
    public FileWriterHandler(Activity a0, View a1) {}
    public void writeFile(DocumentBinder a0, boolean a1, String a2, String a3, boolean a4, FileWriterHandler.FileWriteCallback a5) { }

    public static interface FileWriteCallback {
        void onReSave(File a0, boolean a1);
        void onSaveFileEnd(File a0, DocumentBinder a1, boolean a2);
    }
}
