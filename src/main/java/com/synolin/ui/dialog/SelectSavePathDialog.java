package com.synolin.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.FileManagerUtility;

import emo.main.MainApp;

import java.io.File;

/**
 * Save-as of the open document: the local folder browser, answering with the full target path,
 * or with the cloud folder when the user switches to the cloud.
 */
public class SelectSavePathDialog extends SaveToLoalDialog {
    private final SaveAsCallBack saveAsCallBack;

    public SelectSavePathDialog(Activity activity, SaveAsCallBack callBack, boolean isToPdf) {
        super(activity, startFile(activity), (path, name, toLocal, folderId, toPdf, coverFileId) -> {
            if (toLocal) {
                callBack.saveClicked(path, toPdf);
            } else {
                callBack.saveClickedForCloud(name, folderId, path);
            }
        }, isToPdf);
        saveAsCallBack = callBack;
    }

    private static File startFile(Activity activity) {
        MainApp app = MainApp.getInstance();
        File open = app != null ? app.getOpenFile() : null;
        return open != null ? open : new File(FileManagerUtility.getDefaultPath(activity));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yozo_ui_select_save_path_cancle_btn) {
            saveAsCallBack.cancelClicked();
        }
        super.onClick(v);
    }

    public interface SaveAsCallBack {
        void cancelClicked();

        /** fileName is the full path of the target. */
        void saveClicked(String fileName, boolean toPdf);

        void saveClickedForCloud(String fileName, String folderId, String fileSrc);
    }
}
