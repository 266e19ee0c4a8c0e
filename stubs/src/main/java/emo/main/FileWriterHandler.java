// Stand-in for the document engine: file writer handler, kept to the members the app calls.
package emo.main;

import android.app.Activity;
import android.view.View;
import java.io.File;
import emo.doors.DocumentBinder;

public class FileWriterHandler {
    private final View view;

    public FileWriterHandler(Activity a0, View a1) {
        view = a1;
    }

    /**
     * Writes the binder's document to the target path; the document then stands at that path. A
     * ".pdf" target gets the pages the view paints, and the document stays where it is.
     */
    public void writeFile(DocumentBinder a0, boolean a1, String a2, String a3, boolean a4, FileWriterHandler.FileWriteCallback a5) {
        File target = new File(a2);
        if (a2.toLowerCase().endsWith(".pdf")) {
            if (FileHelper.saveWordToPdf(view, target) || FileHelper.savePptToPdf(view, target)
                    || FileHelper.saveXlsToPdf(view, target, MainApp.getInstance().getSStoPdfType(), null)) {
                a5.onSaveFileEnd(target, a0, a1);
            }
        } else if (FileHelper.saveToMSFile(a0, target, view)) {
            a0.getDocument().setFile(target);
            a0.getInfo().setFile(target);
            a0.setFileName(target.getName());
            a5.onSaveFileEnd(target, a0, a1);
        }
    }

    public static interface FileWriteCallback {
        void onReSave(File a0, boolean a1);
        void onSaveFileEnd(File a0, DocumentBinder a1, boolean a2);
    }
}
