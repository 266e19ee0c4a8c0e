// Stand-in for the Huawei iDesk SDK start options (no MDM server here).
package com.huawei.byod.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.IRarItemOpenCallback;

/** What the SDK is started with: the app's context, its folders and the device id. */
public class IDeskSDKContextOption {
    /** Whether the app runs inside the maker's own network; no gateway is used here either way. */
    public static boolean isHuaweiIT;

    public String deviceID;

    /** Opens files taken out of an archive, in place of the SDK's reader; null for the reader. */
    public IRarItemOpenCallback rarItemOpenCallback;

    private Context context;
    private String workPath;
    private String sanboxPath;
    private boolean createTunnel;
    private boolean webviewProxyDisabled;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getWorkPath() {
        return workPath;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public String getSanboxPath() {
        return sanboxPath;
    }

    public void setSanboxPath(String sanboxPath) {
        this.sanboxPath = sanboxPath;
    }

    public void setDeviceId(String deviceId) {
        this.deviceID = deviceId;
    }

    /** A VPN tunnel to the gateway; there is none here. */
    public void setCreateTunnel(boolean createTunnel) {
        this.createTunnel = createTunnel;
    }

    public void disableWebviewProxy(boolean disabled) {
        this.webviewProxyDisabled = disabled;
    }
}
