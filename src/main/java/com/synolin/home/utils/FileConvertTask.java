/*
 * Converts a list of files through a remote service one at a time: each file is uploaded, a
 * conversion is requested for it, and the output is downloaded to mSavePath. A cloud file is first
 * fetched with FilesDownLoadTask and then uploaded like a local one. The inner FileConvertThread
 * holds the shared position convertIndex. Each file's final outcome (success, failure or parse
 * error) is reported to the listener, bumps convertIndex and starts uploadFile on the next entry,
 * so the chain advances from inside network callbacks. cancelConvert clears a flag that each step
 * checks before its next request.
 */
package com.synolin.home.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.Interface.DownloadFilesListener;
import com.synolin.home.Interface.FilesConvertListener;
import com.synolin.home.model.FileModel;
import com.synolin.tools.Loger;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;
import com.synolin.utils.MSFileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileConvertTask {
    public static final int CONVERT_TYPE_PDF_2_WORD = 1;
    public static final int CONVERT_TYPE_PDF_2_EXCEL = 2;
    public static final int CONVERT_TYPE_PDF_2_PPT = 3;
    public static final int CONVERT_TYPE_PDF_2_IMG = 4;

    public static final int CONVERT_TYPE_WORD_2_PDF = 5;
    public static final int CONVERT_TYPE_PPT_2_PDF = 6;
    public static final int CONVERT_TYPE_EXCEL_2_PDF = 7;

    /**
     * One of the CONVERT_TYPE_* constants; getConvertType translates it to the service's code
     * before the thread is built.
     */
    private int mConvertType;
    private ArrayList<FileModel> mFileModelList;
    private Context mContext;
    private FilesConvertListener mConvertFilesListener;
    private String mSavePath;
    private FileConvertThread convertThread;


    public FileConvertTask(Context context, ArrayList<FileModel> fileModels, String savePath, int format) {
        mContext = context;
        mFileModelList = fileModels;
        mSavePath = savePath;
        mConvertType = format;
    }

    private FilesConvertListener getConvertFilesListener() {
        return mConvertFilesListener;
    }


    /**
     * Maps the local constant to the numeric convertType sent to the service. All three *_2_PDF
     * types share one code, and an unknown value gives 0. For example, CONVERT_TYPE_PDF_2_IMG (4)
     * becomes 10, the value getLoadSuccess later tests for.
     */
    private int getConvertType() {
        switch (mConvertType) {
            case CONVERT_TYPE_PDF_2_EXCEL:
                return 81;
            case CONVERT_TYPE_PDF_2_PPT:
                return 80;
            case CONVERT_TYPE_PDF_2_WORD:
                return 36;
            case CONVERT_TYPE_PDF_2_IMG:
                return 10;
            case CONVERT_TYPE_WORD_2_PDF:
            case CONVERT_TYPE_EXCEL_2_PDF:
            case CONVERT_TYPE_PPT_2_PDF:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Only later steps are stopped: each returns early once flag is false, but a request already
     * in flight still completes and still reports to the listener before the next file is skipped.
     */
    public void cancelConvert() {
        if (convertThread != null) {
            convertThread.setFlag(false);
        }
    }

    public void setConvertFilesListener(FilesConvertListener convertFilesListener) {
        mConvertFilesListener = convertFilesListener;
    }

    /**
     * Each call builds a new thread starting at index 0 over the same list and replaces
     * convertThread, so cancelConvert then reaches only the latest one.
     */
    public void startConvertFiles() {
        convertThread = new FileConvertThread(mFileModelList, getConvertType(), mSavePath);
        convertThread.start();
    }


    class FileConvertThread extends Thread {
        ArrayList<FileModel> fileModelConvertList;
        /**
         * Already holds the service code from getConvertType, not a CONVERT_TYPE_* constant, and
         * it shadows the outer field.
         */
        private int mConvertType;
        private String mSavePath;
        /**
         * Written by cancelConvert and read at the top of each step; once false, nothing sets it
         * back.
         */
        private boolean flag = true;
        /**
         * Index of the file being processed; it is incremented when that file's handling ends,
         * just before the next file is started.
         */
        private int convertIndex;

        FileConvertThread(ArrayList<FileModel> fileModels, int format, String savePath) {
            fileModelConvertList = fileModels;
            mConvertType = format;
            mSavePath = savePath;
            convertIndex = 0;
        }

        /**
         * MSFileUtil checks the local file for encryption. If the file is encrypted, the
         * listener's password dialog decides when convertFile runs, through onPasswordResult, so
         * the chain waits on the user. A listener must be set by then, as it is used here without
         * a null check.
         */
        private void checkFileHasPassword(FileModel fileModel, int convertType, String srcRelativePath, String srcFileSize, String destinationName) {
            boolean result = MSFileUtil.checkFileHasPassword(fileModel.getDisplayPath());

            Loger.d("文件是否加密。 result=" + result);
            if (result) {
                getConvertFilesListener().showFilePasswordDialog(fileModel, new FilesConvertListener.CallBack() {
                    @Override
                    public void onPasswordResult(String password) {
                        convertFile(fileModel, mConvertType, srcRelativePath, srcFileSize, destinationName, password);
                    }
                });
            } else {
                convertFile(fileModel, mConvertType, srcRelativePath, srcFileSize, destinationName, null);
            }
        }

        /**
         * Builds the JSON body from the path, size and name in the upload reply and posts it to
         * composite/convert. A password is added only when it is non-null and non-empty, so an
         * unencrypted file sends none.
         */
        private void convertFile(FileModel fileModel, int convertType, String srcRelativePath, String srcFileSize, String destinationName, String password) {
            if (!flag) {
                return;
            }
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("convertType", convertType);
            jsonBody.put("srcRelativePath", srcRelativePath);
            jsonBody.put("srcFileSize", srcFileSize);
            jsonBody.put("destinationName", destinationName);
            if (null != password && !password.isEmpty()){
                jsonBody.put("password", password);
            }
            OKHttpUtil.postStringForConvert(mContext, "composite/convert", jsonBody, null, new ImpLoadGet() {
                @Override
                public void getCode() {

                }

                @Override
                public void getLoadFail(String error) {
                    Loger.d("文件转换失败。 result=" + error);
                    if (getConvertFilesListener() != null) {
                        getConvertFilesListener().convertFilesOnFail(fileModel, error);
                    }

                    // A failed convert request moves on to the next file; after the last file, the
                    // chain simply ends with no final callback.
                    convertIndex++;
                    if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                        uploadFile(fileModelConvertList.get(convertIndex));
                    }
                }

                @Override
                public void getLoadSuccess(String result) {
                    Loger.d("文件转换成功。 result=" + result);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    try {
                        // getInteger returns an Integer, so a missing errorcode unboxes null and
                        // throws; that exception lands in the catch below and counts as a failure.
                        int errorCode = jsonObject.getInteger("errorcode");
                        if (errorCode == 0) {
                            //文件上传完成，转换成功，返回文件下载地址
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // viewUrl is where the converted output is fetched from; success is
                            // reported only after downLoadFile has saved it.
                            String viewUrl = dataObject.getString("viewUrl");
                            String fileName = URLDecoder.decode(dataObject.getString("destFileName"), "UTF-8");
                            if (mConvertType == 10) {
                                //pdf转图片
                                fileName += ".zip";
                            }
                            //下载云文件
                            downLoadFile(fileModel, viewUrl, mSavePath, null);
                        } else {
                            //文件转换失败。
                            String errMsg = jsonObject.getString("message");
                            if (getConvertFilesListener() != null) {
                                getConvertFilesListener().convertFilesOnFail(fileModel, errMsg);
                            }
                            convertIndex++;
                            if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                                uploadFile(fileModelConvertList.get(convertIndex));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a missing data object or
                        // a failed URL decode, is reported with a null message.
                        if (getConvertFilesListener() != null) {
                            getConvertFilesListener().convertFilesOnFail(fileModel, null);
                        }
                        convertIndex++;
                        if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                            uploadFile(fileModelConvertList.get(convertIndex));
                        }
                    }
                }
            });
        }

        /**
         * Wraps the single cloud file in a one-element list for FilesDownLoadTask. On success, the
         * model the task reports is passed to uploadFile, so the fetched copy goes through the
         * normal upload path; a failure skips to the next file.
         */
        private void downLoadCloudFile(FileModel fileModel) {
            if (!flag) {
                return;
            }
            ArrayList<FileModel> fileModelList = new ArrayList<FileModel>();
            fileModelList.add(fileModel);
            FilesDownLoadTask downLoadTask = new FilesDownLoadTask(mContext, fileModelList);
            downLoadTask.setDownloadFilesListener(new DownloadFilesListener() {
                @Override
                public void downloadFilesOnSuccess(FileModel fileModel) {
                    uploadFile(fileModel);
                }

                @Override
                public void downloadFilesOnFail(FileModel fileModel) {
                    if (getConvertFilesListener() != null) {
                        getConvertFilesListener().convertFilesOnFail(fileModel, null);
                    }
                    convertIndex++;
                    if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                        uploadFile(fileModelConvertList.get(convertIndex));
                    }
                }

                @Override
                public void downloadFilesOnAllFail() {
                    // Treated as a failure of this one file, since the task holds only this file.
                    downloadFilesOnFail(fileModel);
                }
            });
            downLoadTask.GetUrlDownLoadFiles();
        }

        /**
         * Saves the converted output under mSavePath with a null file name. A file counts as
         * converted only once this download succeeds, and the listener then gets the saved File;
         * both outcomes advance to the next file.
         */
        private void downLoadFile(FileModel fileModel, String viewUrl, String saveFilePath, String saveFileName) {
            if (!flag) {
                return;
            }
            OKHttpUtil.downloadFileProgress(viewUrl, OKHttpUtil.CLOUD_DOWN_PATH, saveFileName, saveFilePath, null, new ProgressCallBack() {
                @Override
                public void onProgress(long progress, long total) {
                }

                @Override
                public void success(final String realPath) {
                    Loger.d("文件【" + realPath + "】下载成功");
                    //更新媒体库
                    FileDataLoadTask.refeshMediaScanner(mContext, realPath);
                    if (getConvertFilesListener() != null) {
                        getConvertFilesListener().convertFilesOnSuccess(fileModel, new File(realPath));
                    }
                    convertIndex++;
                    if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                        uploadFile(fileModelConvertList.get(convertIndex));
                    }
                }

                @Override
                public void fail(String realPath) {
                    Loger.d("文件【" + realPath + "】下载失败");
                    if (getConvertFilesListener() != null) {
                        getConvertFilesListener().convertFilesOnFail(fileModel, null);
                    }
                    convertIndex++;
                    if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                        uploadFile(fileModelConvertList.get(convertIndex));
                    }
                }
            });
        }


        /**
         * Each file in the chain enters here. Cloud files detour through downLoadCloudFile and
         * come back, while local files are sent from their display path. The reply carries the
         * server path, size and destination name that checkFileHasPassword and convertFile need.
         */
        private void uploadFile(FileModel fileModel) {
            if (!flag){
                return;
            }
            if (fileModel.isCloud()) {
                //云文件，先下载文件
                downLoadCloudFile(fileModel);
                return;
            }

            OKHttpUtil.getFilesRequestByRealUrl("https://pdf.convert-service.example/file/defaultUpload", new File(fileModel.getDisplayPath()), null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Loger.e("文件上传失败");
                    if (getConvertFilesListener() != null) {
                        getConvertFilesListener().convertFilesOnFail(fileModel, null);
                    }

                    convertIndex++;
                    if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                        uploadFile(fileModelConvertList.get(convertIndex));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Loger.d("文件上传成功 response = " + result);
                    // An empty body is reported as a failed upload, and the next file goes on.
                    if (result.isEmpty()) {
                        // Calling onFailure directly reuses its reporting and advance steps, so
                        // this path increments convertIndex once as well.
                        onFailure(call, new IOException("empty response"));
                        return;
                    }

                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        int errorCode = jsonObject.getInteger("errorcode");
                        if (errorCode == 0) {
                            //文件上传成功
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // The stored path comes back under data.data and becomes
                            // srcRelativePath in the convert request.
                            String path = dataObj.getString("data");
                            String srcFileSize = dataObj.getString("srcFileSize");
                            // destinationName arrives URL-encoded and is decoded as UTF-8 before
                            // being sent back; a decode error falls into the catch and counts as a
                            // failure.
                            String destinationName = URLDecoder.decode(dataObj.getString("destinationName"), "UTF-8");
                            //检查文件是否加密
                            checkFileHasPassword(fileModel, mConvertType, path, srcFileSize, destinationName);
                        } else {
                            //文件上传失败
                            String errMsg = jsonObject.getString("message");
                            if (getConvertFilesListener() != null) {
                                getConvertFilesListener().convertFilesOnFail(fileModel, errMsg);
                            }
                            convertIndex++;
                            if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                                uploadFile(fileModelConvertList.get(convertIndex));
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                        if (getConvertFilesListener() != null) {
                            getConvertFilesListener().convertFilesOnFail(fileModel, null);
                        }
                        convertIndex++;
                        if (null != fileModelConvertList && fileModelConvertList.size() > convertIndex) {
                            uploadFile(fileModelConvertList.get(convertIndex));
                        }
                    }
                }
            });
        }

        public void setFlag(boolean f) {
            flag = f;
        }

        /**
         * Work on the first file begins here, on the thread calling start, right after
         * super.start; every later step runs from network or dialog callbacks. With a null or
         * empty list, nothing is sent and no callback fires.
         */
        @Override
        public synchronized void start() {
            super.start();
            if (fileModelConvertList != null && fileModelConvertList.size() > convertIndex) {
                FileModel fileModel = fileModelConvertList.get(convertIndex);
                // uploadFile makes the same cloud check, so both branches lead to the same
                // handling.
                if (fileModel.isCloud()) {
                    //云文件，先下载文件
                    downLoadCloudFile(fileModel);
                } else {
                    //本地文件，直接上传。
                    uploadFile(fileModelConvertList.get(convertIndex));
                }
            }
        }
    }
}
