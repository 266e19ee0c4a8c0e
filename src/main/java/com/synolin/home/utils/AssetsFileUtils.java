/*
 * Copies a folder tree from the app's assets to a path under external storage on a background
 * thread, then reports the result once on the main thread. copyAssetsToSD starts a worker that
 * resets isSuccess, runs the recursive copyAssetsToDst, and posts SUCCESS, or FAILED with
 * errorStr, to the main-looper handler. The handler forwards that result to whatever callback is
 * set when the message arrives. The worker locks the instance, so copies started at the same time
 * run one after another.
 */
package com.synolin.home.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsFileUtils {
    /**
     * Reset to true at the start of each copy; any exception anywhere in the recursion clears it,
     * and nothing sets it back until the next copy.
     */
    private volatile boolean isSuccess;                            //是否操作成功
    private static AssetsFileUtils instance;
    public static String DOWNLOADDIR = Environment.getExternalStorageDirectory() + "/YozoCloud";

    private Context context;
    private String errorStr;
    private AssetsFileOperateCallback callback;

    private static final int FAILED = 0;
    private static final int SUCCESS = 1;

    /**
     * Runs on the main looper, so onSuccess and onFailed are called on the UI thread; callback is
     * read when the message is handled, not when the copy starts.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }
                if (msg.what == FAILED) {
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };

    public AssetsFileUtils(Context context) {
        this.context = context;
    }


    /**
     * AssetManager.list gives child names for a folder and an empty array for a plain file, so a
     * non-empty list is treated as a folder; an empty asset folder also lists nothing and so takes
     * the file branch. dstPath is always resolved against the external storage root.
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            String fileNames[] = context.getAssets().list(srcPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                if (!file.exists()) file.mkdirs();
                for (String fileName : fileNames) {
                    if (!srcPath.equals("")) {//如果源文件夹不是根目录，就加1个分隔符
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {//如果源文件夹是根目录，就不加分隔符
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                }
            } else {//如果是文件
                File file = new File(Environment.getExternalStorageDirectory(), dstPath);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = context.getResources().getAssets().open(srcPath);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = inputStream.read(buffer)) > 0) {//循环从输入流读取 buffer字节
                        fileOutputStream.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fileOutputStream.flush();//刷新缓冲区
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } finally {
                        if (fileOutputStream != null) fileOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }


    /**
     * Created lazily without locking; the context from the first call is kept and later contexts
     * are ignored.
     */
    public static AssetsFileUtils getInstance(Context context) {
        if (null == instance) {
            instance = new AssetsFileUtils(context);
        }
        return instance;
    }

    public AssetsFileUtils copyAssetsToSD(String assetFolderName, String destFolderName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding the instance lock keeps two concurrent copies from sharing isSuccess and
                // errorStr.
                synchronized (AssetsFileUtils.this) {
                    isSuccess = true;
                    copyAssetsToDst(context, assetFolderName, destFolderName);
                    Message message = isSuccess ? handler.obtainMessage(SUCCESS) : handler.obtainMessage(FAILED, errorStr);
                    message.sendToTarget();
                }
            }
        }).start();
        // Returned so setCallback can be chained; the result message is sent later, from the
        // worker.
        return this;
    }

    /**
     * 复制完成或者失败的回调
     */
    public void setCallback(AssetsFileOperateCallback callback) {
        this.callback = callback;
    }

    public interface AssetsFileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
