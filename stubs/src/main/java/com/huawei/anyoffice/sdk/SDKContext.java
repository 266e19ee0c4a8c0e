// Stand-in for the Huawei AnyOffice SDK context (no MDM server here): the app's context, user and sandbox path.
package com.huawei.anyoffice.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.byod.util.ClientConfig;

/** What the SDK was started with: set by the iDesk init, or by the first SDK activity. */
public class SDKContext {
    private static final SDKContext INSTANCE = new SDKContext();

    /** The SDK's own folder (the sandbox backup goes below it). */
    public String workPath;

    private IDeskSDKContextOption option = new IDeskSDKContextOption();

    private String userName;

    public static SDKContext getInstance() {
        return INSTANCE;
    }

    /** Takes over the options of an init; the app's activities are watched from then on. */
    public synchronized void init(IDeskSDKContextOption option) {
        this.option = option;
        workPath = option.getWorkPath();
        if (getAppContext() != null) {
            AppActivityManager.getInstance().watch(getAppContext());
        }
    }

    public IDeskSDKContextOption getOption() {
        return option;
    }

    public Context getAppContext() {
        Context context = option.getContext();
        return context == null ? null : context.getApplicationContext();
    }

    /** The sandbox folder given at init, else the app's own files folder. */
    public String getTrueSandBoxPath() {
        if (option.getSanboxPath() != null) {
            return option.getSanboxPath();
        }
        Context context = getAppContext();
        return context == null ? null : context.getFilesDir().getPath();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The SDK's file logs go to the given folder. */
    public void setLogParam(String logPath, int level) {
        ClientConfig.FILELOGPATH = logPath;
    }

    public void wrtieModuleLog(String module, String info) {
        Log.i(module, info);
    }

    /** The Wi-Fi MAC address as the system reports it, or null before the SDK has a context. */
    public static String getWIFIMAC() {
        Context context = INSTANCE.getAppContext();
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
    }
}
