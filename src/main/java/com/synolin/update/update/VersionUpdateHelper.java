/*
 * Checks for a newer app build and offers to install it. startUpdateVersion records the check time
 * and fetches the version JSON. When its versionCode exceeds this build's, it posts a dialog;
 * accepting the dialog downloads the APK, saves its path under appPath and asks the Activity for
 * the install permission with request code 6666. UI steps go through a main-looper handler
 * whichever thread the network callback uses, and failures are only logged.
 */
package com.synolin.update.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.BuildConfig;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;

/**
 * The weekly update check: asks the server for the latest version, offers a newer one, downloads
 * its APK and hands it to MainActivity to install (SP "appPath", request code 6666).
 */
public class VersionUpdateHelper {

    /** Answers {versionCode, versionName, description, downloadUrl}. */
    private static final String VERSION_URL = BuildConfig.BASE_URL + "api/app/version?app=appoffice&channel=" + BuildConfig.FLAVOR;
    /**
     * The request code the receiving side uses to recognise the finished download.
     */
    private static final int REQUEST_INSTALL = 6666;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VersionUpdateHelper(Context context) {
        this.context = context;
    }

    public void startUpdateVersion() {
        // The next check is due a week from now, whatever this one finds.
        SharedPreferencesUtil.getInstance(context).putLongSP("recentTime", System.currentTimeMillis());
        OKHttpUtil.getOkHttp(context, VERSION_URL, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String data) {
                try {
                    JSONObject version = JSON.parseObject(data);
                    // getIntValue yields 0 for a missing versionCode, so such a reply is never
                    // offered; a null parse result is skipped.
                    if (version != null && version.getIntValue("versionCode") > BuildConfig.VERSION_CODE) {
                        handler.post(() -> showUpdateDialog(version));
                    }
                } catch (Exception e) {
                    // Unparsable replies are logged and dropped without a dialog.
                    Loger.e("version check: " + e.getMessage());
                }
            }

            // Failures and the 502 signal are not retried here.
            @Override
            public void getLoadFail(String data) {
            }

            @Override
            public void getCode() {
            }
        });
    }

    private void showUpdateDialog(JSONObject version) {
        // A finishing Activity can't host the dialog, so the offer is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(version.getString("versionName"))
                .setMessage(version.getString("description"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(version.getString("downloadUrl")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void download(String url) {
        // The file name is update_ plus the last path segment: a url ending in /app-2.apk saves as
        // update_app-2.apk, and a query string stays part of the name.
        String fileName = "update_" + url.substring(url.lastIndexOf('/') + 1);
        OKHttpUtil.downloadFileProgress(url, OKHttpUtil.CLOUD_DOWN_PATH, fileName, "", null, new ProgressCallBack() {
            @Override
            public void onProgress(long bytesRead, long total) {
            }

            @Override
            public void success(String path) {
                // The path is saved before the permission request so the result handler can find
                // the file.
                SharedPreferencesUtil.getInstance(context).putSP("appPath", path);
                // MainActivity installs the APK when this request code comes back.
                if (context instanceof Activity) {
                    // Posted to the main thread; a context that isn't an Activity gets no install
                    // prompt, only the saved path.
                    handler.post(() -> ((Activity) context).requestPermissions(
                            new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL));
                }
            }

            @Override
            public void fail(String msg) {
                Loger.e("update download failed: " + msg);
            }
        });
    }
}
