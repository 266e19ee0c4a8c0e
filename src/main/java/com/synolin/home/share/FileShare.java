/*
 * Shares local and cloud documents with another app and shows a wait dialog while cloud copies are
 * made ready. Local files go straight to the inherited share helpers. Each cloud file is looked up
 * in the cloud cache directory: a cached copy has its MD5 checked against the server's through
 * getFileInfoShare, and a missing or outdated copy is fetched by downloadFileShare. Both paths end
 * by sharing the single file directly or, in common mode, by handing the path to a
 * FileShareCallBack that collects paths until all are ready. One static dialog reference is shared
 * by every entry point, so each new call replaces it.
 */
package com.synolin.home.share;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.constant.Constants;
import com.synolin.home.model.FileModel;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.FileUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.FileSystemShare;

import java.io.File;
import java.util.ArrayList;

public class FileShare extends FileSystemShare {

    /**
     * Only one dialog is tracked at a time, and dismissDialog clears the reference only if the
     * dialog is still showing.
     */
    private static WaitShowDialog waitShowDialog;

    private static void dismissDialog() {
        if (null != waitShowDialog && waitShowDialog.isShowing()) {
            waitShowDialog.dismiss();
            waitShowDialog = null;
        }
    }

    /**
     * The wait dialog is shown first and each branch later dismisses it, either here or in the
     * network callbacks. A cloud file found in the cache is hash-checked against the server, a
     * missing one is downloaded, and a local file is shared at once from its display path.
     */
    public static void shareFile(final Context context, final FileModel fileModel, final String shareappName) {
        waitShowDialog = new WaitShowDialog(context, context.getString(R.string.yozo_ui_in_load));
        waitShowDialog.show();
        final boolean isInstalled = isAppInstalled(context, shareappName);
        if (isInstalled) {
            if (fileModel.isCloud()) {
                File file = new File(Constants.getCloudCachePath(context) + File.separator + fileModel.getName());
                if (file.exists()) {
                    String currentmd5 = FileUtils.getFileMD5(file);
                    getFileInfoShare(context, fileModel, currentmd5, null, shareappName, file.getAbsolutePath(), false);
                } else {
                    downloadFileShare(context, fileModel, null, shareappName, false);
                }
            } else {
                dismissDialog();
                shareFile(context, fileModel.getDisplayPath(), shareappName);
            }
        } else {
            // When isAppInstalled reports the target app missing, nothing is shared.
            dismissDialog();
        }
    }

    /**
     * Cloud entries are each shared on their own once they are checked or downloaded. Local
     * entries are gathered into filepaths and sent together in one shareFiles call after the loop,
     * so a list of one local and two cloud files can produce up to three separate shares.
     */
    public static void shareFiless(final Context context, ArrayList<FileModel> filelist, final String shareappName) {

        waitShowDialog = new WaitShowDialog(context, context.getString(R.string.yozo_ui_in_load));
        waitShowDialog.show();
        final boolean isInstalled = isAppInstalled(context, shareappName);
        if (isInstalled) {
            final ArrayList<String> filepaths = new ArrayList<String>();
            for (FileModel fileModel : filelist) {
                if (fileModel.isCloud()) {
                    File file = new File(Constants.getCloudCachePath(context) + File.separator + fileModel.getName());
                    if (file.exists()) {//if file is  exist ,check the file md5
                        String currentmd5 = FileUtils.getFileMD5(file);
                        getFileInfoShare(context, fileModel, currentmd5, null, shareappName, file.getPath(), false);
                    } else {//does not exist ,then download
                        downloadFileShare(context, fileModel, null, shareappName, false);
                    }
                } else {
                    // The dialog is dismissed as soon as a local entry is met, even while cloud
                    // entries are still pending.
                    dismissDialog();
                    filepaths.add(fileModel.getDisplayPath());
                }
            }
            // This is skipped when every entry was a cloud file, because those share through their
            // own callbacks.
            if (filepaths.size() > 0) {
                shareFiles(context, filepaths, shareappName);
            }

        } else {
            dismissDialog();
        }
    }


    /**
     * share file: file exist ,then getfileinfo, get the cloud file md5 , compare the local md5
     *
     * @param context
     * @param fileModel
     * @param md5
     * @param shareAction
     * @param shareappName
     * @param path
     */
    private static void getFileInfoShare(final Context context, final FileModel fileModel, final String md5,
                                         final String shareAction, final String shareappName, final String path, final boolean isCommon) {
        getFileInfoShare(context, fileModel, md5, shareAction, shareappName, path, isCommon, null);
    }

    /**
     * Posts a getFileInfo request with the file id and an empty version to staticA/fileservice.do,
     * then compares the server hash with md5, the hash of the cached copy at path. On a match the
     * cached file is used; otherwise the file is downloaded again. isCommon chooses between
     * reporting path to mFileShareCallBack and sharing with shareappName at once, and shareAction
     * is only forwarded.
     */
    private static void getFileInfoShare(final Context context, final FileModel fileModel, final String md5,
                                         final String shareAction, final String shareappName, final String path, final boolean isCommon, FileShareCallBack mFileShareCallBack) {
        JSONObject param = new JSONObject();
        param.put("fileId", fileModel.getFileId());
        param.put("version", "");
        JSONObject jsonObjectshare = new JSONObject();
        jsonObjectshare.put("method", "getFileInfo");
        jsonObjectshare.put("params", param);
        jsonObjectshare.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonObjectshare, null, new ImpLoadGet() {
            // getCode reissues the identical request, with the same callback.
            @Override
            public void getCode() {
                getFileInfoShare(context, fileModel, md5, shareAction, shareappName, path, isCommon, mFileShareCallBack);
            }

            @Override
            public void getLoadSuccess(String s) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                JSONObject jsonObjectresult = jsonObject.getJSONObject("result");
                String cloudmd5 = jsonObjectresult.getString("md5");
                // Leading zeros are removed from the server hash before the comparison, so "00a1f"
                // becomes "a1f"; md5 must be in that same form to match.
                while (cloudmd5.length() > 0 && cloudmd5.startsWith("0")) {
                    cloudmd5 = cloudmd5.substring(1);
                }

                if (!md5.equals(cloudmd5)) {
                    downloadFileShare(context, fileModel, shareAction, shareappName, isCommon, mFileShareCallBack);
                } else {
                    // In common mode a null callback means the ready path is not passed on.
                    if (isCommon) {
                        if (null != mFileShareCallBack) {
                            mFileShareCallBack.onFileShareReady(path);
                        }
                    } else {
                        dismissDialog();
                        shareFile(context, path, shareappName);
                    }
                }
            }

            @Override
            public void getLoadFail(String s) {
                ToastUtil.showShort(R.string.yozo_ui_share_fail);
                dismissDialog();
            }


        });
    }

    private static void downloadFileShare(final Context context, final FileModel fileModel, final String shareAction,
                                          final String shareappName, final boolean isCommon) {

        downloadFileShare(context, fileModel, shareAction, shareappName, isCommon, null);
    }

    /**
     * Asks the server for downloadFile with the account and file id; the result's path and name
     * tell OKHttpUtil.downloadFile what to fetch into the cloud cache directory. The download's
     * success string is then used as the local file path, either shared directly or given to
     * mFileShareCallBack, as in getFileInfoShare.
     */
    private static void downloadFileShare(final Context context, final FileModel fileModel, final String shareAction,
                                          final String shareappName, final boolean isCommon, FileShareCallBack mFileShareCallBack) {
        JSONObject data = new JSONObject();
        data.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));
        data.put("fileId", fileModel.getFileId());
        JSONObject jsonObjectfiles = new JSONObject();
        jsonObjectfiles.put("method", "downloadFile");
        jsonObjectfiles.put("params", data);
        jsonObjectfiles.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonObjectfiles, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                downloadFileShare(context, fileModel, shareAction, shareappName, isCommon, mFileShareCallBack);
            }

            @Override
            public void getLoadSuccess(String s) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                JSONObject jsonObjectresult = jsonObject.getJSONObject("result");
                String path = jsonObjectresult.getString("path");
                String name = jsonObjectresult.getString("name");
                OKHttpUtil.downloadFile(context, Constants.getCloudCachePath(context), path, name, null, null, new ImpLoadGet() {
                    @Override
                    public void getCode() {
                        // A getCode from the transfer restarts from the downloadFile request, not
                        // just the transfer.
                        downloadFileShare(context, fileModel, shareAction, shareappName, isCommon, mFileShareCallBack);

                    }

                    @Override
                    public void getLoadSuccess(String s) {
                        String[] paths = {Constants.getCloudCachePath(context) + File.separator + fileModel.getName()};
                        // MediaScannerConnection.scanFile runs asynchronously, and the 200 ms
                        // sleep that follows blocks the callback thread to give the scan a head
                        // start before sharing.
                        MediaScannerConnection.scanFile(context, paths, null, null);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (isCommon) {
                            if (null != mFileShareCallBack) {
                                mFileShareCallBack.onFileShareReady(s);
                            }
                        } else {
                            dismissDialog();
                            shareFile(context, s, shareappName);
                        }
                    }

                    // The cast requires context to be an Activity; any other Context throws
                    // ClassCastException here.
                    @Override
                    public void getLoadFail(String s) {
                        // OKHttpUtil.downloadFile calls back on its network thread.
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_share_fail);
                                dismissDialog();
                            }
                        });
                    }


                });
            }

            @Override
            public void getLoadFail(String s) {
                ToastUtil.showShort(R.string.yozo_ui_share_fail_pls_check_inet);
                dismissDialog();
            }
        });
    }


    /**
     * Shares several files at once with the app named by packageName and appName. Folders are
     * skipped and not counted in expectedCount. Local files are added to filepaths at once, while
     * cloud files add their paths through mFileShareCallBack as they become ready. For the entries
     * folder, local and cloud, expectedCount is 2: the loop leaves one path, and the cloud
     * callback adds the second and triggers the share.
     */
    public static void shareFileForCommons(final Context context, final ArrayList<FileModel> filelist, final String packageName, final String appName) {
        waitShowDialog = new WaitShowDialog(context, context.getString(R.string.yozo_ui_in_load));
        waitShowDialog.show();
        final ArrayList filepaths = new ArrayList();
        int fileCount = 0;
        for (FileModel fileModel : filelist) {
            if (!fileModel.isFolder()) fileCount++;
        }
        final int expectedCount = fileCount;

        // The callback is synchronized, so two callbacks cannot add and check the count at the
        // same time, and the share fires when the count first reaches expectedCount.
        FileShareCallBack mFileShareCallBack = new FileShareCallBack() {
            @Override
            public synchronized void onFileShareReady(String s) {

                filepaths.add(s);
                // Shares only when one path exists for every non-folder entry in filelist. The first file's
                // name is passed along.
                if (filepaths.size() == expectedCount) {
                    dismissDialog();
                    ShareCommonFiles(packageName, appName, filelist.get(0).getName(), filepaths, context);
                }
            }

        };

        for (FileModel fileModel : filelist) {

            if (fileModel.isFolder()) continue;
            if (fileModel.isCloud()) {
                File file = new File(Constants.getCloudCachePath(context) + File.separator + fileModel.getName());
                if (file.exists()) {//if file is  exist ,check the file md5
                    String currentmd5 = FileUtils.getFileMD5(file);
                    // packageName and appName travel as shareAction and shareappName; in common
                    // mode they are only forwarded, and the share itself happens in the callback.
                    getFileInfoShare(context, fileModel, currentmd5, packageName, appName, file.getPath(), true, mFileShareCallBack);
                } else {//does not exist ,then download
                    downloadFileShare(context, fileModel, packageName, appName, true, mFileShareCallBack);
                }
            } else {
                dismissDialog();
                filepaths.add(fileModel.getDisplayPath());
            }
        }

        // Covers the case where every non-folder entry was local. When a cloud entry is pending,
        // the count falls short and the callback shares later. With no non-folder entries, nothing
        // is shared.
        if (filepaths.size() > 0 && filepaths.size() == expectedCount) {
            ShareCommonFiles(packageName, appName, filelist.get(0).getName(), filepaths, context);
        }
    }

    /**
     * Receives the local path of one file once it matches the server copy or has been downloaded.
     */
    interface FileShareCallBack {
        void onFileShareReady(String filePath);
    }


}
