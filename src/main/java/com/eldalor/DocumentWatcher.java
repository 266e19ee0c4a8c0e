/*
 * Watches four fixed folders under external storage for files created in them or moved into them,
 * and asks the Android media scanner to index each such file. The constructor only builds one
 * DirectoryObserver per folder; nothing is watched until startAll is called. Each observer reports
 * a path relative to the storage root, made of its folder plus the file name, to handleEvent.
 * handleEvent filters by event type, and scanDocument puts the storage root back in front before
 * scanning.
 */
package com.eldalor;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.FileObserver;

import com.synolin.BaseApplication;
import com.synolin.tools.Loger;

import java.util.ArrayList;
import java.util.List;

public class DocumentWatcher {
    /**
     * One observer per watched folder, created in the constructor and started together by
     * startAll.
     */
    private List<FileObserver> observers;
    private Context context;

    private final String qqDir = "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    private final String wechatDir = "/tencent/MicroMsg/Download";
    private final String timDir = "/tencent/TIMfile_recv";
    private final String dingTalkDir = "/DingTalk";

    public DocumentWatcher() {
        context = BaseApplication.getContext();
        observers = new ArrayList<>();
        DirectoryObserver directoryObserver1 = new DirectoryObserver(qqDir);
        DirectoryObserver directoryObserver2 = new DirectoryObserver(wechatDir);
        DirectoryObserver directoryObserver3 = new DirectoryObserver(timDir);
        DirectoryObserver directoryObserver4 = new DirectoryObserver(dingTalkDir);
        observers.add(directoryObserver1);
        observers.add(directoryObserver2);
        observers.add(directoryObserver3);
        observers.add(directoryObserver4);
    }

    /**
     * The path starts with a slash and is relative to external storage, so "/DingTalk/a.pdf"
     * becomes the storage root followed by "/DingTalk/a.pdf"; the MIME type and completion
     * callback are left null.
     */
    private void scanDocument(String path) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + path},
                null,
                null
        );
    }

    public void handleEvent(int event, String path) {
        // Masking with ALL_EVENTS keeps only the event-type bits, so extra flag bits in the event
        // value don't stop a case from matching.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.CREATE:
                Loger.d("event: CREATE path: " + path);
                // Files whose names end in "test_writable" are not scanned after a create.
                if (path != null && !path.endsWith("/test_writable")) {
                    scanDocument(path);
                }
                break;
            // Files moved in are scanned with no name filter.
            case FileObserver.MOVED_TO:
                Loger.d("event: MOVED_TO path: " + path);
                scanDocument(path);
                break;
        }
    }

    /**
     * Observers don't watch until started here, and constructing the watcher doesn't start them.
     */
    public void startAll() {
        for (FileObserver observer : observers) {
            observer.startWatching();
        }
    }

    class DirectoryObserver extends FileObserver {
        private String folder;

        public DirectoryObserver(String folder) {
            // The kernel watch is limited to the two event types handleEvent acts on.
            super(Environment.getExternalStorageDirectory().getAbsolutePath() + folder, FileObserver.CREATE | FileObserver.MOVED_TO);
            this.folder = folder;
        }

        @Override
        public void onEvent(int event, String path) {
            // FileObserver gives a name relative to the watched folder, so "a.pdf" in the DingTalk
            // folder becomes "/DingTalk/a.pdf".
            handleEvent(event, folder + "/" + path);
        }
    }

    private static class InstanceHolder {
        private final static DocumentWatcher instance = new DocumentWatcher();
    }

    public static DocumentWatcher getInstance() {
        return InstanceHolder.instance;
    }
}
