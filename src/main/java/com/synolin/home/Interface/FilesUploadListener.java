/*
 * Batch upload callback: success for each file, failure for each file with a percent value, and a
 * call when all fail.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileModel;

/**
 * describle 批量上传
 */

public interface FilesUploadListener {
    void uploadFilesOnSuccess(FileModel fileEntry);

    void uploadFilesOnFail(FileModel fileEntry, int precent);

    void uploadFilesOnAllFail();


}
