/*
 * Copies bundled font assets to external storage, collects the regular files in /system/fonts, and
 * feeds every collected path through a three-thread pipeline so FontFileParseKit parses each one.
 * The main-thread handler queues one write request per pending path on the write thread, and each
 * write request then queues a parse request on the parse thread. A FINISHED marker follows the
 * same route back to the main thread. toParseFileList is shared: the main thread reads it and the
 * parse thread removes parsed paths, always under the list's lock. One retry pass runs for
 * leftovers, then both worker threads are stopped and the callback fires.
 */
package com.synolin.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import emo.commonkit.font.FontFileParseKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FontFileParseHelper {

    /**
     * Called at most once, on the main thread, after both worker threads have been told to quit.
     */
    public static interface Callback {
        void onFinished();
    }

    /**
     * These what-codes are shared by all three handlers, and each handler's callback gives the
     * same code its own meaning.
     */
    private static final int MESSAGE_WRITE_FILE = 12345;
    private static final int MESSAGE_PARSE_FILE = 12346;
    private static final int MESSAGE_FINISHED = 12347;
    private static final int MESSAGE_START = 12348;

    private Context context;
    private Callback callback;
    private File fontFolder;

    private boolean started = false;
    private boolean retryed = false;
    /**
     * Paths still waiting to be parsed. Only successful parses remove an entry, so whatever
     * remains after a pass is what the retry pass processes.
     */
    private final List<String> toParseFileList = new LinkedList<String>();

    /**
     * Touched only by writeFile on the write thread, so the single 5 KB buffer is never used by
     * two threads at once.
     */
    private byte[] writeBuffer;

    private HandlerThread writeFileThread;
    private HandlerThread parseFileThread;

    private Handler writeFileHandler;
    private Handler parseFileHandler;
    private Handler mainHandler;

    public FontFileParseHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        fontFolder = new File(context.getFilesDir(), "/system/fonts");
        fontFolder.mkdirs();
        toParseFileList.clear();
        // This runs synchronously on the constructing thread, so the asset copy and the directory
        // listing do disk I/O before any worker thread exists.
        toParseFileList.addAll(getAssetsFont("ft"));
        toParseFileList.addAll(getFontFileNamesPath("/system/fonts"));
        writeBuffer = new byte[5 * 1024];

        writeFileThread = new HandlerThread("write_font_file");
        writeFileThread.start();
        parseFileThread = new HandlerThread("parse_font_file");
        parseFileThread.start();

        writeFileHandler = new Handler(writeFileThread.getLooper(), writeFileCallback);
        parseFileHandler = new Handler(parseFileThread.getLooper(), parseFileCallback);
        // Bound to the main looper, so mainCallback, retryed and the teardown always run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
    }

    private Handler.Callback writeFileCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_FINISHED:
                    // Each looper handles messages in FIFO order, so this marker arrives after
                    // every write queued before it, and therefore after every parse request those
                    // writes posted.
                    parseFileHandler.sendEmptyMessage(MESSAGE_FINISHED);
                    return true;
                case MESSAGE_WRITE_FILE:
                    String fileName = (String) msg.obj;
                    try {
                        writeFile(fileName);
                        // The parse request is posted only if writeFile did not throw. A path
                        // whose write failed stays in toParseFileList and is tried again in the
                        // retry pass.
                        parseFileHandler.obtainMessage(MESSAGE_PARSE_FILE, fileName).sendToTarget();
                    } catch (IOException ignored) {
                    }
                    return true;
            }


            return false;
        }
    };

    private Handler.Callback parseFileCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_FINISHED:
                    mainHandler.sendEmptyMessage(MESSAGE_FINISHED);
                    return true;
            }

            if (msg.what == MESSAGE_PARSE_FILE) {
                String path = (String) msg.obj;

                boolean parsered = parseFile(path);
                if (parsered) {
                    synchronized (toParseFileList) {
                        // The lock is needed because the main thread iterates this list in
                        // MESSAGE_START.
                        toParseFileList.remove(path);
                    }
                }
                return true;
            }
            return false;
        }
    };

    private Handler.Callback mainCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_START:
                    // Holding the lock for the whole loop stops the parse thread from removing
                    // entries during iteration, which would otherwise throw
                    // ConcurrentModificationException.
                    synchronized (toParseFileList) {
                        if (!toParseFileList.isEmpty()) {
                            for (String font : toParseFileList) {
                                writeFileHandler.obtainMessage(MESSAGE_WRITE_FILE, font)
                                        .sendToTarget();
                            }
                        }
                    }
                    // Sent after the loop, so it reaches the write queue behind every write
                    // request as the end-of-pass marker.
                    writeFileHandler.sendEmptyMessage(MESSAGE_FINISHED);
                    return true;
                case MESSAGE_FINISHED:
                    // retry once for the files that failed to parse
                    if (!retryed) {
                        retryed = true;
                        synchronized (toParseFileList) {
                            // If every path parsed in the first pass, this falls through to
                            // teardown at once. On the second FINISHED retryed is already true, so
                            // teardown happens whatever is left in the list.
                            if (!toParseFileList.isEmpty()) {
                                mainHandler.obtainMessage(MESSAGE_START).sendToTarget();
                                return true;
                            }
                        }
                    }

                    // After this point the instance cannot run again, because start() is also
                    // blocked by the started flag.
                    writeFileHandler = null;
                    parseFileHandler = null;

                    if (writeFileThread != null) {
                        writeFileThread.quit();
                        writeFileThread = null;
                    }
                    if (parseFileThread != null) {
                        parseFileThread.quit();
                        parseFileThread = null;
                    }

                    writeBuffer = null;

                    if (callback != null) {
                        callback.onFinished();
                    }

                    return true;
            }

            return false;
        }
    };

    /**
     * Writes the stream to /sdcard/Fonts/<filename>, overwriting any file already there, and
     * returns the absolute path. mkdir creates only the last directory level. Both streams are
     * closed even if the copy fails.
     */
    private String copyAsset(InputStream is, String filename) throws IOException
    {
        File dir = new File("/sdcard/Fonts/");
        if (!dir.exists()) dir.mkdir();
        File file = new File("/sdcard/Fonts/" + filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0 ,count);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
        return file.getAbsolutePath();
    }
    /**
     * Each asset that fails to open or copy is logged and skipped, so the returned list can be
     * shorter than the asset directory listing.
     */
    private List<String> getAssetsFont(String strFontDir) {
        List<String> tmp=new ArrayList<>();
        AssetManager mAssets= context.getAssets();
        //strFontDir为assets下本地字体库目录名
        String[] fontFiles = null;
        try {
            fontFiles = mAssets.list(strFontDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fontFiles.length; i++) {
            InputStream inputStream = null;
            try {
                inputStream = mAssets.open(strFontDir + File.separator + fontFiles[i]);
                tmp.add(copyAsset(inputStream, fontFiles[i]));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tmp;

    }
    private File getFontFile(String resName) {
        // For example, "abc" maps to <filesDir>/system/fonts/abc.ttf.
        return new File(fontFolder, resName + ".ttf");
    }

    /**
     * Any exception counts as a failure, which keeps the path pending for the retry pass.
     */
    private boolean parseFile(String path) {
        try {
            FontFileParseKit.parseFontFile(path,false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Skips the copy when the target already exists. When no raw resource matches resName,
     * getIdentifier returns 0 and nothing is copied, but the file is still returned, so the caller
     * queues the parse for the original name anyway.
     */
    private File writeFile(String resName) throws  IOException {
        File file = getFontFile(resName);
        if (!file.exists()) {
            Resources res = context.getResources();
            int resId = res.getIdentifier(resName, "raw", context.getPackageName());
            if (resId != 0) {
                InputStream is = res.openRawResource(resId);
                try {
                    OutputStream os = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = is.read(writeBuffer)) != -1) {
                            os.write(writeBuffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        }
        return file;
    }

    /**
     * Not recursive: subdirectories are skipped and only regular files directly inside dir are
     * returned.
     */
    public ArrayList<String> getFontFileNamesPath(String dir) {

        ArrayList<String> allFilesPath = new ArrayList<>();
        File file = new File(dir);
        File[] files = file.listFiles();

        for (File file2 : files) {

            if (file2.isFile()) {

                allFilesPath.add(file2.getAbsolutePath());
            }
        }
        return allFilesPath;
    }

    /**
     * parsedFonts is cleared only when the pipeline starts. The pipeline itself starts at most once per instance.
     */
    public void start() {
        if (!started) {
            FontFileParseKit.parsedFonts.clear();
            started = true;
            // Any START message still pending is dropped first, so only one start pass is queued.
            mainHandler.removeMessages(MESSAGE_START);
            mainHandler.sendEmptyMessage(MESSAGE_START);
        }
    }
}
