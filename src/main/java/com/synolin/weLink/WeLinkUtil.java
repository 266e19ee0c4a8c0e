/*
 * Keeps per-file info for working copies and broadcasts an intent after a copy is saved. A
 * singleton holds a map from each working-copy path to an info string, plus a current type value.
 * sendWeLinkAndEncrypt looks up that info, uses it as the target for MDMUtils.encryptFile and as
 * the path in the SaveMessage bundle, then sends the bundle with sendBroadCastToWeLink. Static
 * helpers test whether a path lies in the temp or working folder, and turn a file or content URI
 * into a filesystem path by trying the MediaStore data column before FileProvider reflection.
 */
package com.synolin.weLink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.synolin.weLink.bean.CloseMessage;
import com.synolin.weLink.bean.SaveMessage;

import emo.main.SystemConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class WeLinkUtil {

    /**
     * Actions a caller can pass to sendWeLinkAndEncrypt or sendBroadCastToWeLink; only the action
     * string is set on the intent.
     */
    public final static String ACTION_PRINT = "cn.wps.moffice.broadcast.PrintReady";
    public final static String ACTION_SHARE = "cn.wps.moffice.broadcast.ShareReady";
    public final static String ACTION_SAVE = "cn.wps.moffice.broadcast.AfterSaved";
    public final static String ACTION_CLOSE = "cn.wps.moffice.broadcast.AfterClosed";
    public final static String ACTION_TRANSLATE = "cn.wps.moffice.broadcast.file.translate";

    public final static String THIRD_PARTY_PACKAGE = "com.sysafen.document.excel.sheet.powerpoint.docs.word";

    private static WeLinkUtil sInstance = null;
    private static final Object syncLock = new Object();
    /**
     * Path-to-info map, created by the first setFileInfo and set back to null by release.
     */
    private HashMap<String, String> mFileList;
    private String mCurrentType;

    private static final String TAG = "WeLinkUtil";

    private WeLinkUtil() {
    }

    /**
     * The second check inside the lock means at most one instance is built even when threads race
     * on the first call.
     */
    public static WeLinkUtil getInstance() {
        if (sInstance == null) {
            synchronized (syncLock) {
                if (sInstance == null) {
                    sInstance = new WeLinkUtil();
                }
            }
        }
        return sInstance;
    }

    public String getCurrentType() {
        return mCurrentType;
    }

    /**
     * Null both when nothing has been registered since the last release and when this path has no
     * entry.
     */
    public String getFileInfo(String path) {
        if (mFileList == null) {
            return null;
        }
        return mFileList.get(path);
    }

    /**
     * When the map is already null, the early return also leaves mCurrentType as it was.
     */
    public void release() {
        if (mFileList == null) {
            return;
        }
        mFileList.clear();
        mFileList = null;
        mCurrentType = null;
    }

    public void setCurrentType(String currentType) {
        mCurrentType = currentType;
    }

    /**
     * A second call with the same path replaces the earlier info.
     */
    public void setFileInfo(String path, String info) {
        if (mFileList == null) {
            mFileList = new HashMap<>();
        }
        mFileList.put(path, info);
    }

    /**
     * 文件相关操作
     */

    public static final boolean isCacheFile(String path) {
        // Plain text prefix test: with a temp path of /a/tmp, both /a/tmp/x and /a/tmp2/x match.
        if (path != null && path.startsWith(SystemConfig.USER_TEMP_PATH)) {
            Log.i(TAG, "Cache file filter " + path);
            return true;
        }
        return false;
    }

    public static final boolean isWeLinkFile(String path) {
        if (path == null || "".equals(path)) {
            return false;
        }
        File file = new File(path);
        // Only existing files count, and only when their direct parent equals
        // SystemConfig.USER_WELINK_PATH as a string, so files in its subfolders return false.
        // MDMUtils.decrypt writes its copies straight into that folder.
        if (!file.exists()) {
            return false;
        }
        String parent = file.getParent();
        if (SystemConfig.USER_WELINK_PATH.equals(parent)) {
            return true;
        }
        return false;
    }

    /**
     * 文件保存结束通用动作
     *
     * @param context  上下文
     * @param path     文件路径
     * @param action   广播动作
     */
    public static void sendWeLinkAndEncrypt(Context context, String path, String action) {
        sendWeLinkAndEncrypt(context, path, action, true);
    }

    /**
     * @param isFinish 是否在发送广播前加密文件
     */
    public static void sendWeLinkAndEncrypt(Context context, String path, String action, boolean isFinish) {
        if (!isWeLinkFile(path)) {
            return;
        }
        if (action == null) {
            return;
        }
        // Without a setFileInfo entry for this path, fileInfo is null. With isFinish true,
        // encryptFile then returns null and nothing is sent; with isFinish false, the broadcast
        // still goes out carrying a null path.
        String fileInfo = WeLinkUtil.getInstance().getFileInfo(path);
        if (isFinish) {
            String encryPath = MDMUtils.encryptFile(path, fileInfo);
            if (encryPath == null || "".equals(encryPath)) {
                Log.e(TAG, "weLink file encrypt fail!");
                return;
            }
        }
        // The bundle's close flag is always false here, and the bundle carries the info string,
        // not the working-copy path.
        sendBroadCastToWeLink(context, action, getSaveBundle(fileInfo, false));
    }

    /**
     * 文件路径转换
     *
     * @param cxt        上下文
     * @param contentUri 文件fileProvider uri
     * @return 文件路径
     */

    public static String fileProvideUriToPath(Context cxt, Uri contentUri) {
        // Starts empty, so a null context returns an empty string. A file URI gives its path
        // directly, and other URIs try the MediaStore query and then reflection, whose null result
        // also counts as empty.
        String filePath = "";
        if (cxt != null) {
            if ("file".equals(contentUri.getScheme())) {
                filePath = contentUri.getPath();
            } else {
                filePath = fileProvideUriFromSystemToPath(cxt, contentUri);
                if (TextUtils.isEmpty(filePath)) {
                    filePath = fileProviderUriPathForReflect(cxt, contentUri);
                }
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "fileProvideUriToPath get filePath fail.");
        } else {
            Log.d(TAG, "fileProvideUriToPath get filePath success:" + filePath);
        }
        return filePath;
    }

    /**
     * 文件路径转换
     *
     * @param cxt        上下文
     * @param contentUri 文件fileProvider uri
     * @return 文件路径
     */
    private static String fileProvideUriFromSystemToPath(Context cxt, Uri contentUri) {
        Cursor cursor = null;

        String filePath = "";
        if (cxt != null) {
            final String column = MediaStore.Files.FileColumns.DATA;
            final String[] projection = {column};
            try {
                // Reads only the first row; a provider without the data column makes
                // getColumnIndexOrThrow throw, which the catch turns into an empty result.
                cursor = cxt.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(column);
                    filePath = cursor.getString(column_index);
                }
            } catch (SecurityException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Scans installed packages for a provider whose authority equals the URI's, then reaches
     * FileProvider's private getPathStrategy and PathStrategy.getFileForUri by reflection to map
     * the URI to a File. A match with a null strategy or a non-File result lets the scan go on.
     * Any exception, such as a URI without an authority or a missing private method, ends it with
     * null.
     */
    private static String fileProviderUriPathForReflect(Context cxt, Uri contentUri) {
        try {
            PackageManager pm = cxt.getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packs != null) {
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (contentUri.getAuthority().equals(provider.authority)) {
                                Method tmp = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                tmp.setAccessible(true);
                                Object fileProvider = tmp.invoke(null, cxt, contentUri.getAuthority());
                                if (fileProvider != null) {
                                    Method roots = Class.forName(FileProvider.class.getName() +
                                            "$PathStrategy").getDeclaredMethod("getFileForUri", Uri.class);
                                    roots.setAccessible(true);
                                    Object targets = roots.invoke(fileProvider, contentUri);
                                    if (targets instanceof File) {
                                        File file = (File) targets;
                                        return file.getAbsolutePath();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 配置bundle
     */

    public static final Bundle getSaveBundle(String path, boolean close) {
        SaveMessage message = new SaveMessage(path, close);
        return message.toBundle();
    }

    public static final Bundle getCloseBundle(String path, float x, float y, int i, int j) {
        CloseMessage message = new CloseMessage(path, x, y, i, j);
        return message.toBundle();
    }

    public static final Bundle getCloseBundle(String path) {
        CloseMessage message = new CloseMessage(path);
        return message.toBundle();
    }

    /**
     * 发送广播
     */

    public static final void sendBroadCastToWeLink(Context cxt, String action, Bundle bundle) {
        if (action == null || "".equals(action)) {
            return;
        }

        // No package or component is set, so the broadcast goes to every receiver registered for
        // this action.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);

        Log.e(TAG, "bundle " + bundle.toString() + " ------  action " + action);
        cxt.sendBroadcast(intent);
    }
}
