package com.synolin.url;

/**
 * Callback of OKHttpUtil.downloadFileProgress.
 */
public interface ProgressCallBack {

    /**
     * Bytes received so far out of total (-1 when the server sends no length).
     */
    void onProgress(long bytesRead, long total);

    /**
     * The absolute path of the saved file.
     */
    void success(String path);

    void fail(String msg);
}
