/*
 * Resolves a list of file ids into server file records, then downloads those files one at a time
 * into OKHttpUtil.CLOUD_DOWN_PATH and reports each outcome to an optional DownloadFilesListener.
 * GetUrlDownLoadFiles posts a downloadMultiFile request. Its success callback builds FileModel
 * entries from the result array and hands them to a new FileDownLoadThread. That thread walks its
 * list by index. Each download callback, on success or failure, advances the index and starts the
 * next file, so downloads never overlap. CancelDownloadFiles clears the thread's flag, which stops
 * the chain before the next file begins.
 */
package com.synolin.home.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.Interface.DownloadFilesListener;
import com.synolin.home.model.FileModel;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件下载
 */

public class FilesDownLoadTask {

    private Context context;
    /**
     * Only the ids of these entries are sent to the server; the files actually fetched are the
     * records the server returns.
     */
    private ArrayList<FileModel>fileModelList;
    /**
     * Filled from the server response and handed to the download thread. Each successful response
     * starts a new list, so nothing from earlier responses is kept.
     */
    private ArrayList<FileModel> fileModelDownloadList=new ArrayList<>();
    /**
     * Holds the latest download thread, replaced on every successful response; it stays null until
     * then, which CancelDownloadFiles checks for.
     */
    FileDownLoadThread thread;
    /**
     * Optional: every notification checks it for null, so without a listener the downloads run
     * silently.
     */
    private DownloadFilesListener downloadFilesListener;

    public FilesDownLoadTask(Context context, ArrayList<FileModel> fileModelList) {
        this.context = context;
        this.fileModelList = fileModelList;
    }

    /**
     * 获取待下载文件地址，成功后开始下载
     */
    private void getDownloadFilesUrls() {
        // 请求数据
        String url = "staticA/fileservice.do";
        // The request body is {method, params:{fileIds}, token}, with the token read from shared
        // preferences at call time.
        JSONObject jsonObject = new JSONObject();
        SharedPreferencesUtil.getInstance(context).getSP("account");

        String fileIds="";
        // Joins the ids with commas and no trailing separator, so ids 3 and 7 give "3,7".
        for (FileModel fileMeta : fileModelList) {
            if (fileIds.equals("")) {
                fileIds = fileIds + fileMeta.getFileId();
            } else {
                fileIds = fileIds + "," + fileMeta.getFileId();
            }
        }
        jsonObject.put("fileIds", fileIds);
        JSONObject jsonRoot = new JSONObject();
        jsonRoot.put("method", "downloadMultiFile");
        jsonRoot.put("params", jsonObject);
        jsonRoot.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, url, jsonRoot, null, new ImpLoadGet() {
            @Override
            public void getLoadFail(String data) {
                Log.d("yanggan", "获取LoadFail");
                if (getDownloadFilesListener() != null) {
                    getDownloadFilesListener().downloadFilesOnAllFail();
                }

            }

            @Override
            public void getLoadSuccess(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                Log.d("yanggan", "获取下载地址：" + jsonObject.toJSONString());
                // The response must carry a "result" field holding a JSON array string, and each
                // element supplies name, path, size and fileId.
                JSONArray resultArray = JSONArray.parseArray(jsonObject.getString("result"));
                Log.d("yanggan", "获取Loadsize:" + resultArray.size());
                // An empty result reports total failure. The loop below then adds nothing, and the
                // thread started with the empty list stops inside start() because 0 <= index 0.
                if (resultArray.size() <= 0) {
                    if (getDownloadFilesListener() != null) {
                        getDownloadFilesListener().downloadFilesOnAllFail();
                    }
                }
                fileModelDownloadList = new ArrayList<>();
                    for (int i = 0; i < resultArray.size(); i++) {
                        JSONObject jsonObjectResult = resultArray.getJSONObject(i);
                        FileModel fileModel = new FileModel();
                        fileModel.setName(jsonObjectResult.getString("name"));
                        // The server path goes into displayPath, which the thread uses as the
                        // download source until success replaces it.
                        fileModel.setDisplayPath(jsonObjectResult.getString("path"));
                        fileModel.setSize(jsonObjectResult.getString("size"));
                        fileModel.setFileId(jsonObjectResult.getString("fileId"));
                            fileModelDownloadList.add(fileModel);
                        }
                thread = new FileDownLoadThread(fileModelDownloadList);
                thread.start();
                }

            // On this callback the whole request, with the same id list, is sent again from
            // scratch.
            @Override
            public void getCode() {
                getDownloadFilesUrls();
            }
        });
    }

    // 取消下载文件
    public void CancelDownloadFiles() {
        // This stops only files not yet begun: a download already running still reaches its
        // callback, whose next DownLoadFiles call returns at the flag check.
        if (thread != null) {
            thread.setFlag(false);
        }
    }

    //获取下载文件链接 并下载
    public void GetUrlDownLoadFiles() {
        getDownloadFilesUrls();
    }


    // 网络调用下载接口开始下载
    class FileDownLoadThread extends Thread {
        private boolean flag = true;
        ArrayList<FileModel> fileModelDownloadList = new ArrayList<>();
        /**
         * Index of the file in progress; every outcome branch advances it before fetching the next
         * entry.
         */
        private int downLoadIndex = 0;//来记录下载的位置

        public FileDownLoadThread(ArrayList<FileModel> fileModelDownload) {
            this.fileModelDownloadList = fileModelDownload;
            downLoadIndex = 0;
        }

        private void DownLoadFiles(final FileModel fileModel, String custParam) {
            if (!flag) {
                return;
            }
            Log.d("yanggan", downLoadIndex+",正在下载："+fileModel.getName());
            // A name that resolves outside the download directory is reported as a failure and
            // skipped without any request.
            if (!isInDownloadDir(fileModel.getName())) {
                Log.d("yanggan", "下载失败："+fileModel.getName()+",地址："+fileModel.getDisplayPath());
                if (getDownloadFilesListener() != null) {
                    getDownloadFilesListener().downloadFilesOnFail(fileModel);
                }
                downLoadIndex++;
                if(fileModelDownloadList!=null) {
                    // Ends the chain once the index passes the last entry; with three files it
                    // stops when the index reaches 3.
                    if(fileModelDownloadList.size() <= downLoadIndex)return;
                    DownLoadFiles(fileModelDownloadList.get(downLoadIndex), null);
                }
                return;
            }

                // Saves into CLOUD_DOWN_PATH under the server-given name. Every call in this class
                // passes null for custParam.
                OKHttpUtil.downloadFileProgress(fileModel.getDisplayPath(), OKHttpUtil.CLOUD_DOWN_PATH,
                        fileModel.getName(), custParam, null, new ProgressCallBack() {
                    @Override
                    public void fail(String string) {
                        Log.d("yanggan", "下载失败："+fileModel.getName()+",地址："+fileModel.getDisplayPath());
                        if (getDownloadFilesListener() != null) {
                            getDownloadFilesListener().downloadFilesOnFail(fileModel);
                        }
                        downLoadIndex++;
                        if(fileModelDownloadList!=null) {
                            if(fileModelDownloadList.size() <= downLoadIndex)return;
                            DownLoadFiles(fileModelDownloadList.get(downLoadIndex), null);
                        }


                    }

                    @Override
                    public void onProgress(long total, long max) {
                       long progress=total*100/max;
                    }

                    @Override
                    public void success(String string) {
                        Log.d("yanggan", "下载完成："+fileModel.getName()+",地址："+string);
                        // From here on, the model's displayPath holds the string the download
                        // reports, which is logged as the saved address.
                        fileModel.setDisplayPath(string);
                        // Rescans the saved file's local path so media indexing picks it up.
                        FileDataLoadTask.refeshMediaScanner(context,OKHttpUtil.CLOUD_DOWN_PATH + File.separator + fileModel.getName());
                        if (getDownloadFilesListener() != null) {
                            getDownloadFilesListener().downloadFilesOnSuccess(fileModel);
                        }
                        downLoadIndex++;
                        if(fileModelDownloadList!=null) {
                            if(fileModelDownloadList.size() <= downLoadIndex)return;
                            DownLoadFiles(fileModelDownloadList.get(downLoadIndex), null);
                        }
                    }
                });
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * Resolves both paths canonically, so ".." segments and links are followed before the
         * comparison; a name like "../x" lands in the parent and fails the prefix test. A null
         * name passes, and an IOException during resolution counts as outside.
         */
        private boolean isInDownloadDir(String name) {
            if (name == null) {
                return true;
            }
            try {
                File base = new File(OKHttpUtil.CLOUD_DOWN_PATH).getCanonicalFile();
                File target = new File(base, name).getCanonicalFile();
                String basePath = base.getPath();
                // The trailing separator keeps a sibling directory such as "down2" from matching
                // the base "down".
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                return target.getPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * run() is not overridden, so this starts an empty thread and then begins the first
         * download on the caller's thread; later files continue from the download callbacks.
         */
        @Override
        public synchronized void start() {
            super.start();
            if (fileModelDownloadList != null) {
                Log.d("yanggan", "需要下载个数："+fileModelDownloadList.size());
                if(fileModelDownloadList.size() <= downLoadIndex)return;
                DownLoadFiles(fileModelDownloadList.get(downLoadIndex), null);
            }
        }
    }




    public DownloadFilesListener getDownloadFilesListener() {
        return downloadFilesListener;
    }

    public void setDownloadFilesListener(DownloadFilesListener downloadFilesListener) {
        this.downloadFilesListener = downloadFilesListener;
    }
}
