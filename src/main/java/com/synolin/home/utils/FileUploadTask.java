/*
 * Uploads a list of local files one after another to a cloud folder through the file service and
 * reports each file's result to an optional listener. startUploadFiles creates a FileUploadThread
 * and starts it, and the first request is sent from the overridden start() on the calling thread.
 * Each response callback then advances a shared index and sends the next file, so uploads are
 * chained rather than run in parallel. CancelUploadFiles clears the thread's flag, which stops the
 * chain before the next file is sent but leaves a request already under way to finish. Results are
 * classed as full space when the server answers with a nonzero error code, and as other for
 * network or parsing errors.
 */
package com.synolin.home.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.model.FileModel;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileUploadTask {

    private Context context;
    private ArrayList<FileModel> fileModelList;
    /**
     * Target cloud folder id, passed unchanged to every upload in the list.
     */
    String folderID = "";
    private FilesUploadListener uploadFilesListener;

    public FileUploadTask(Context context, ArrayList<FileModel> fileModelList, String folderID) {
        this.context = context;
        this.fileModelList = fileModelList;
        this.folderID = folderID;
    }

    /**
     * Acts only on a thread already created by startUploadFiles. Calling it before then does
     * nothing.
     */
    public void CancelUploadFiles() {
        if (thread != null) {
            thread.setFlag(false);
        }
    }

    public FilesUploadListener getUploadFilesListener() {
        return uploadFilesListener;
    }

    public void setUploadFilesListener(FilesUploadListener uploadFilesListener) {
        this.uploadFilesListener = uploadFilesListener;
    }

    /**
     * Replaced on each startUploadFiles call, so CancelUploadFiles reaches only the most recent
     * thread.
     */
    FileUploadThread thread;

    public void startUploadFiles() {
        thread = new FileUploadThread(fileModelList, folderID);
        thread.start();
    }

    class FileUploadThread extends Thread {


        /**
         * Position of the file being uploaded. It advances once per finished request, whatever the
         * result.
         */
        private int UpLoadIndex = 0;
        ArrayList<FileModel> fileModelUploadList = new ArrayList<>();
        private String folderId;
        /**
         * Set to false by setFlag. UploadFiles checks it on entry, so once it is cleared no
         * further file in the chain is sent.
         */
        private boolean flag = true;

        public FileUploadThread(ArrayList<FileModel> mFiles, String folderId) {
            fileModelUploadList = mFiles;
            this.folderId = folderId;
            UpLoadIndex = 0;
        }

        /**
         * fileId is added only when non-null. Every call in this class passes null, so the server
         * receives the account, folder id and file name.
         */
        private void UploadFiles(final String folderId, String fileId, final Context context, final FileModel fileModel) {
            if (!flag) {
                return;
            }
            Log.d("filetrace", UpLoadIndex + ",正在上传：" + fileModel.getName());

            JSONObject params = new JSONObject();
            params.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));
            params.put("folderId", folderId);
            //上传最新版本的文件
            if (fileId != null) {
                params.put("fileId", fileId);
            }
            params.put("fileName", fileModel.getName());

            JSONObject commitParam = new JSONObject();
            commitParam.put("method", "uploadFile");
            commitParam.put("params", params);
            commitParam.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
            String url = "staticA/fileservice.do";

            // Sends the file at the display path together with the JSON command. Each callback
            // advances the index and recurses to send the next file until the index reaches the
            // list size.
            OKHttpUtil.getFilesRequest(url, new File(fileModel.getDisplayPath()), commitParam, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (getUploadFilesListener() != null) {
                        getUploadFilesListener().uploadFilesOnFail(fileModel, upLoadFailType_other);
                    }
                    // Example: with three files, a failure at index 2 moves the index to 3, which
                    // equals the size, so the chain ends.
                    UpLoadIndex++;
                    if (fileModelUploadList != null) {
                        if (fileModelUploadList.size() <= UpLoadIndex)
                            return;
                        UploadFiles(folderId, null, context, fileModelUploadList.get(UpLoadIndex));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String montext = response.body().string();
                    // An empty body returns before the index advances, so no listener call is made
                    // and no further file is sent.
                    if (montext.isEmpty()) {
                        return;
                    }
                    try {
                        JSONObject reInfo = JSONObject.parseObject(montext);
                        // Any nonzero errorCode is reported as full space. A missing errorCode
                        // fails when unboxed, and the catch block reports it as other.
                        if (reInfo.getInteger("errorCode") == 0) {
                            if (getUploadFilesListener() != null) {
                                getUploadFilesListener().uploadFilesOnSuccess(fileModel);
                            }
                        } else {
                            Log.d("filetrace", "上传失败:" + reInfo.getString("errorMessage"));
                            if (getUploadFilesListener() != null) {
                                getUploadFilesListener().uploadFilesOnFail(fileModel, upLoadFailType_fullspace);
                            }
                        }
                        UpLoadIndex++;
                        if (fileModelUploadList != null) {
                            if (fileModelUploadList.size() <= UpLoadIndex)
                                return;
                            UploadFiles(folderId, null, context, fileModelUploadList.get(UpLoadIndex));
                        }
                    } catch (Exception e) {

                        // Parse errors, and exceptions thrown by the success listener, end up here
                        // and are reported as other.
                        if (getUploadFilesListener() != null) {
                            getUploadFilesListener().uploadFilesOnFail(fileModel, upLoadFailType_other);
                        }
                        UpLoadIndex++;
                        if (fileModelUploadList != null) {
                            if (fileModelUploadList.size() <= UpLoadIndex)
                                return;
                            UploadFiles(folderId, null, context, fileModelUploadList.get(UpLoadIndex));
                        }
                    }
                }
            });
        }


        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public synchronized void start() {
            // run() is not overridden, so the started thread does no work. The upload chain begins
            // right here on the thread that called start().
            super.start();
            if (fileModelUploadList != null) {
                Log.d("filetrace", "需要上传个数：" + fileModelUploadList.size());
                if (fileModelUploadList.size() <= UpLoadIndex) {
                    return;
                }
                UploadFiles(folderId, null, context, fileModelUploadList.get(UpLoadIndex));
            }
        }
    }

    /**
     * Passed to uploadFilesOnFail for any nonzero server errorCode.
     */
    public static final int upLoadFailType_fullspace = 0;//云空间满
    /**
     * Passed for network failures and responses that cannot be parsed.
     */
    public static final int upLoadFailType_other = 1;//其他原因
}
