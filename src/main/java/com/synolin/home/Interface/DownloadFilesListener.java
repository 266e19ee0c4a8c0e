/*
 * Receives batch download results: success or failure for each file, and a call when every file
 * fails.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileModel;

public interface DownloadFilesListener {
    void downloadFilesOnSuccess(FileModel fileModel);
    void downloadFilesOnFail(FileModel fileModel);
    void downloadFilesOnAllFail();

}
