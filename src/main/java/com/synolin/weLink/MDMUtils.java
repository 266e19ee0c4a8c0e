/*
 * Copies file bytes between IDeskService file streams and ordinary files, and runs the one-time
 * IDeskService setup. decrypt copies an IDeskService file into SystemConfig.USER_WELINK_PATH under
 * its own name, and encryptFile copies an ordinary file to an IDeskService target. Both go through
 * copyFile and report the written path, an empty string or null. init shares the static isInitMDM
 * flag under INIT_LOCK, so once it succeeds, later calls return 0 at once.
 */
package com.synolin.weLink;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.byod.sdk.sandbox.SandboxManager;
import com.huawei.byod.util.IdeskSDKLog;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;

import emo.main.SystemConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class MDMUtils {

    private static String TAG = "MDMUtils";
    private static final Object INIT_LOCK = new Object();
    /**
     * Becomes true only after the SDK init call returns 0, so a failed init leaves it false and
     * the next call runs the whole setup again, including the sandbox restore.
     */
    private static boolean isInitMDM = false;

    /**
     * 拷贝
     */
    private static long copyFile(InputStream in, OutputStream out) throws IOException {
        // Closes both streams itself, so they must not be used afterwards. The count is 0 for an
        // empty source, which both callers treat as failure. IOUtils.copy reports -1 when more
        // than Integer.MAX_VALUE bytes were copied, which fails the same test.
        long copied = IOUtils.copy(in, out);
        in.close();
        out.flush();
        out.close();
        return copied;
    }

    /**
     * 文件解密
     */
    public static String decrypt(String filePath) {
        // Stays null when any step throws, becomes the copy's path when at least one byte was
        // copied, and becomes an empty string for an empty source.
        String path = null;
        IFileInputStream in = null;
        FileOutputStream out = null;
        try {
            IFile iFile = IDeskService.iDeskFile(filePath);
            String fileName = iFile.getName();
            // The copy keeps only the source's name, so two sources with the same name in
            // different folders share one copy and the later call replaces the earlier.
            File tempFile = new File(SystemConfig.USER_WELINK_PATH + File.separator + fileName);
            File dirFile = new File(SystemConfig.USER_WELINK_PATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if(tempFile.exists()){
                Log.d(TAG, "[method:decrypt] file is exists,but will delete!");
                tempFile.delete();
            }
            tempFile.createNewFile();
            in = IDeskService.iDeskInputStream(iFile);
            out = new FileOutputStream(tempFile);
            // Example: a 10 KB source returns the copy's path, while a 0-byte source returns an
            // empty string and leaves the empty copy on disk.
            if (0 < copyFile(in, out)) {
                path = tempFile.getPath();
            } else {
                path = "";
            }
        } catch (Exception e) {
            Log.e(TAG, "[method:decrypt] fileName decrypt failed!",e);
        } finally {
            if (null != in) {
                in.close();
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
    /**
     * WeLink SDK文件加密API
     *
     * @param sourceFilePath
     * @param targetFilePath
     * @return 加密后的文件路径
     */
    public static String encryptFile(String sourceFilePath, String targetFilePath) {
        // Null is returned only for a null or empty target; every later failure returns an empty
        // string.
        if (targetFilePath == null || "".equals(targetFilePath)) {
            return null;
        }
        String path = "";
        FileInputStream in = null;
        IFileOutputStream out = null;
        IFile targetFile = null;
        try {
            // Opening the source first makes a missing or unreadable source return before any
            // IDeskService file or target folder is created.
            File sourceFile = new File(sourceFilePath);
            in = new FileInputStream(sourceFile);
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
        try {
            targetFile = IDeskService.iDeskFile(targetFilePath);
            File parent  = new File(targetFile.getParent());
            if (!parent.exists()){
                parent.mkdirs();
            }
            //获取加密流
            try {
                out = IDeskService.iDeskOutputStream(targetFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here still runs the finally block, which closes the source stream.
            if (null == out) {
                return path;
            }
            if (0 < copyFile(in, out)) {
                path = targetFile.getPath();
            } else {
                path = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 初始化MDM
     *
     * @param appContext 上下文
     * @param deviceID   设备ID
     * @param sandboxPath 安全区路径
     */
    public static int init(Context appContext, String deviceID, String sandboxPath) {
        Log.i(TAG,"init");
        // Check and setup share one lock, so concurrent callers wait and then find isInitMDM true
        // instead of starting a second init.
        synchronized(INIT_LOCK) {
            if (isInitMDM) {
                return 0;
            }
            SandboxManager.restoreSandbox(appContext, sandboxPath);

            IDeskSDKContextOption contextOption = new IDeskSDKContextOption();
            contextOption.setContext(appContext);
            //工作目录
            contextOption.setWorkPath(sandboxPath);
            // A static field shared by every IDeskSDKContextOption, not a setting of contextOption
            // alone.
            IDeskSDKContextOption.isHuaweiIT = false;
            //是否本地打开网络通道
            contextOption.setCreateTunnel(false);
            //设备ID
            contextOption.setDeviceId(deviceID);
            //app安全沙箱目录
            contextOption.setSanboxPath(sandboxPath);
            //禁止webview代理
            contextOption.disableWebviewProxy(true);
            //MDMSDK日志
            String logFilePath = sandboxPath + "/log";
            // Log files go to a log folder inside the sandbox, so for example /data/box gives
            // /data/box/log.
            SDKContext.getInstance().setLogParam(logFilePath, 3);
            long startTime = System.currentTimeMillis();
            int result = IDeskService.iDeskVpnApi(appContext).init(contextOption);
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - startTime;
            Log.i(TAG,"init mdm setSanboxPath:" + contextOption.getSanboxPath());
            if (0 != result) {
                Log.e(TAG, "[method:initMDM] failure. result code: "+result);
                IdeskSDKLog.d("init mdm fail spend time = " + duration);
                return result;
            }
            IdeskSDKLog.d("init mdm success spend time = " + duration);
            isInitMDM = true;
            Log.d(TAG, "[method:initMDM] success.");

            return 0;
        }
    }
    /**
     * Null or empty names are ignored; otherwise the SDK is reached through the application
     * context, not the given one.
     */
    public static void restMDMUser(Context context,String userName){
        if(TextUtils.isEmpty(userName)){
            return;
        }
        IDeskService.iDeskVpnApi(context.getApplicationContext()).iDesk_init_resetUser(userName);
        Log.i(TAG, "restMDMUser:" + userName);
    }
}
