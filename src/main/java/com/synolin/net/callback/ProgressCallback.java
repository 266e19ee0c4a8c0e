package com.synolin.net.callback;

/**
 * 进度回调
 */
public interface ProgressCallback {

    /**
     * 上传/下载进度监听更新
     *
     * @param progress     上传/下载进度
     * @param uploadSize   已传输大小
     * @param totalSize    总大小
     */
    void onProgress(int progress, long uploadSize, long totalSize);
}
