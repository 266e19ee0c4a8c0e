/*
 * Lists a directory in the background, with a single static task slot, filtering entries by the
 * requested file type and reporting matches to a Callback. startFetch stops any current task and
 * stores the type in a static field that the filter reads. It also wraps the callback so that the
 * task's end clears the static instance. Names are checked in sorted order in batches of 200, and
 * after each batch the callback gets a sorted array of all matches found so far. onFetchBegin and
 * onFetchEnd run on the main thread, while onFileFetched is called from the background thread.
 */
package com.synolin;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 执行后台提取文件列表的任务
 */
@SuppressLint("StaticFieldLeak")
public class FetchFileTask extends AsyncTask<File, Object, Void> {

    /**
     * One of the FILE_TYPE constants. It is shared by the static filter, so each new startFetch
     * changes what that filter accepts.
     */
    private static int fetchFileType;
    /**
     * The current task, or null once it has ended or been stopped.
     */
    private static FetchFileTask taskInstance;

    public static final int FILE_TYPE_ALL = 0;
    public static final int FILE_TYPE_DOC = 1;
    public static final int FILE_TYPE_XLS = 2;
    public static final int FILE_TYPE_PPT = 3;
    public static final int FILE_TYPE_PDF = 4;
    public static final int FILE_TYPE_DIR = 5;

    private static boolean isDoc() {
        return (fetchFileType == 0) || (fetchFileType == 1);
    }

    private static boolean isXls() {
        return (fetchFileType == 0) || (fetchFileType == 2);
    }

    private static boolean isPpt() {
        return (fetchFileType == 0) || (fetchFileType == 3);
    }

    private static boolean isPdf() {
        return (fetchFileType == 0) || (fetchFileType == 4);
    }

    private static boolean isDir() {
        return (fetchFileType == 0) || (fetchFileType == 5);
    }

    /**
     * 开始执行提取文件列表任务
     *
     * @param dir 查找目录
     * @param cb  查找完成时的回调接口
     */
    public static void startFetch(File dir, Callback cb) {
        startFetch(dir, cb, 0);
    }

    /**
     * 开始执行提取文件列表任务
     *
     * @param dir 查找目录
     * @param cb  查找完成时的回调接口
     * @param fileType 指定类型
     */
    public synchronized static void startFetch(File dir, Callback cb, int fileType) {
        // Stops the previous listing first. Its callback is detached, so it reports nothing more
        // even if its background loop is still winding down.
        stopFetch();

        fetchFileType = fileType;

        taskInstance = new FetchFileTask();
        taskInstance.setCallback(new CallbackWrap(cb) {
            @Override
            public void onFetchEnd() {
                // Clears the static reference so a later stopFetch does nothing for a finished
                // task. A replaced task never gets here, because stopFetch detached its wrapper.
                if (taskInstance != null) {
                    taskInstance = null;
                }
                super.onFetchEnd();
            }
        });
        // onPreExecute, and with it onFetchBegin, runs before doInBackground starts on the
        // directory.
        taskInstance.execute(dir);
    }

    /**
     * 停止提取文件列表
     */
    public static void stopFetch() {
        if (taskInstance != null) {
            // The callback is detached before cancel, so the cancelled task's onCancelled finds no
            // callback and sends no onFetchEnd.
            taskInstance.setCallback(null);
            taskInstance.cancel(true);
            taskInstance = null;
        }
    }

    /**
     * 默认一次性提取文件个数
     */
    private static final int FETCH_ONE_TIME = 200;

    /**
     * 文件过滤函数
     */
    private static final FileFilter fileFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            String filename = pathname.getName().toLowerCase();
            // Any directory whose name does not start with a dot passes, whatever fetchFileType
            // is.
            if (pathname.isDirectory() && !filename.startsWith(".")) {
                return true;
            }

            else if (isDoc() && (
                    filename.endsWith(".doc")
                            || filename.endsWith(".docx")
                            || filename.endsWith(".dot")
                            || filename.endsWith(".dotx")
                            || filename.endsWith(".wps")
                            || filename.endsWith(".wpt")
            )) {
                return true;
            }

            else if (isXls() && (
                    filename.endsWith(".xls")
                            || filename.endsWith(".xlsx")
                            || filename.endsWith(".xlt")
                            || filename.endsWith(".xltx")
                            || filename.endsWith(".et")
                            || filename.endsWith(".ett")
            )) {
                return true;
            }

            else if (isPpt() && (
                    filename.endsWith(".ppt")
                            || filename.endsWith(".pptx")
                            || filename.endsWith(".pot")
                            || filename.endsWith(".potx")
                            || filename.endsWith(".dps")
                            || filename.endsWith(".dpt")
            )) {
                return true;
            } else if (isPdf() && filename.endsWith(".pdf")) {
                return true;
            }

            else if (fetchFileType != 0) {
                // With a specific type set, anything not matched above is rejected. The image,
                // TIFF, archive and text checks below apply only to FILE_TYPE_ALL.
                return false;
            }

            else if (filename.matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)$") && GlobalParams.IS_SHOW_PIC) {
                return true;
            } else if (filename.matches("^.*?\\.(tif|tiff)$") && GlobalParams.IS_SUPPORT_TIFF) {
                return true;
            } else if (filename.matches("^.*?\\.(rar|zip)") && GlobalParams.IS_SUPPORT_RAR_ZIP) {
                return true;
            } else if (filename.endsWith(".txt")) {
                return true;
            }
            return false;
        }
    };

    private Callback callback;

    @Override
    protected Void doInBackground(File... params) {
        File dir = params[0];
        // list() returns null when dir is not a readable directory. That case and an empty
        // directory both give a single onFileFetched(null) and no arrays.
        String[] fsraw = dir.list();
        if (fsraw == null || fsraw.length == 0) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onFileFetched(null);
            }
            return null;
        }
        // Sorting the raw names fixes which entries fall into each batch; the delivered arrays are
        // sorted again by FileManagerUtility.sortFiles.
        Arrays.sort(fsraw);

        final int totalSize = fsraw.length;

        List<File> rawFiles = new ArrayList<>(totalSize);

        // With the inclusive loop below, 450 names give iterateCount 2 and batches covering
        // indexes 0-199, 200-399 and 400-449.
        int iterateCount = totalSize / FETCH_ONE_TIME;

        // Cancellation is checked only between batches, so a batch already in progress runs to its
        // end.
        for (int n = 0; n <= iterateCount && !isCancelled(); ++n) {
            for (int l = 0; l < FETCH_ONE_TIME; ++l) {
                int i = n * FETCH_ONE_TIME + l;
                if (i >= totalSize) {
                    break;
                }

                File fs = new File(dir, fsraw[i]);
                if (fileFilter.accept(fs)) {
                    rawFiles.add(fs);
                }
            }

            // rawFiles is never cleared, so each callback receives every match found so far, not
            // just the ones from this batch.
            File[] files = new File[rawFiles.size()];
            rawFiles.toArray(files);
            FileManagerUtility.sortFiles(files);

            Callback callback = getCallback();
            if (callback != null) {
                callback.onFileFetched(files);
            }

            try {
                // Pauses 200 ms between batches. cancel(true) interrupts this sleep, and catching
                // the exception lets the loop reach its isCancelled check at once.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public Callback getCallback() {
        return callback;
    }

    @Override
    protected void onCancelled(Void aVoid) {
        // After a cancel, AsyncTask calls this instead of onPostExecute, so the end is reported
        // here too.
        Callback callback = getCallback();
        if (callback != null) {
            callback.onFetchEnd();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onFetchEnd();
        }
    }

    @Override
    protected void onPreExecute() {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onFetchBegin();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onFetchBegin();

        void onFetchEnd();

        void onFileFetched(File[] files);

    }

    /**
     * Forwards each call to the wrapped callback while tolerating a null one, so startFetch may be
     * given a null Callback.
     */
    private static class CallbackWrap implements Callback {

        private Callback callback;

        private CallbackWrap(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFetchBegin() {
            if (callback != null) {
                callback.onFetchBegin();
            }
        }

        @Override
        public void onFetchEnd() {
            if (callback != null) {
                callback.onFetchEnd();
            }
        }

        @Override
        public void onFileFetched(File[] files) {
            if (callback != null) {
                callback.onFileFetched(files);
            }
        }
    }
}
