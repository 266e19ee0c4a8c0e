/*
 * Batch conversion callback: success for a file with its output File, failure for a file with a
 * path, a call when all fail, and a password prompt that answers through CallBack.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileModel;

import java.io.File;

public interface FilesConvertListener {

    void convertFilesOnSuccess(FileModel fileEntry, File file);

    void convertFilesOnFail(FileModel fileEntry, String path);

    void convertFilesOnAllFail();


    void showFilePasswordDialog(FileModel file,CallBack callBack);

    interface CallBack{
        void onPasswordResult(String password);
    }

}
