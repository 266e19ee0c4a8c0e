package com.synolin.aexample;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.ui.FileListAdapter;

import java.io.File;

/**
 * The example's file chooser: the folders and files of one type under the phone's storage. A
 * folder opens, the path row above the list goes up one folder, and a file is opened by the
 * example activity, which closes its chooser dialog.
 */
public class FileListView extends ListView {
    private final int fileType;
    private final File root;
    private final TextView pathView;
    private File currentDir;

    /** fileType is a FetchFileTask.FILE_TYPE_* value. */
    public FileListView(Context context, int fileType) {
        super(context);
        this.fileType = fileType;
        root = new File(FileManagerUtility.getDefaultPath(context));
        pathView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        pathView.setPadding(pad, pad, pad, pad);
        addHeaderView(pathView);
        setAdapter(new FileListAdapter(new File[0], null));
        setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                File up = currentDir.getParentFile();
                if (!currentDir.equals(root) && up != null) {
                    showFolder(up);
                }
            } else if (((File) item).isDirectory()) {
                showFolder((File) item);
            } else if (getContext() instanceof YozoCompViewExampleActivity) {
                YozoCompViewExampleActivity activity = (YozoCompViewExampleActivity) getContext();
                if (activity.getOpenFileDialog() != null) {
                    activity.getOpenFileDialog().dismiss();
                }
                activity.openFile(((File) item).getAbsolutePath());
            }
        });
        showFolder(root);
    }

    private void showFolder(File dir) {
        currentDir = dir;
        pathView.setText(dir.equals(root) ? dir.getPath() : "\u2191 " + dir.getPath());
        FetchFileTask.startFetch(dir, new FetchFileTask.Callback() {
            @Override
            public void onFetchBegin() {
            }

            @Override
            public void onFetchEnd() {
            }

            @Override
            public void onFileFetched(File[] files) {
                // the fetch runs on its own thread; the list is set on the main thread
                post(() -> setAdapter(new FileListAdapter(files, null)));
            }
        }, fileType);
    }
}
