package com.synolin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.synolin.BaseApplication;
import com.synolin.tools.SharedPreferencesUtil;

/**
 * Network checks before requests and transfers.
 */
public class NetWorkCheckUtil {

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Uploads and downloads run only when connected, and only over Wi-Fi while the "sp_only_wifi"
     * setting is on (it reads as on until the user turns it off).
     */
    public static boolean isTransportEnabled() {
        Context context = BaseApplication.getContext();
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        boolean onlyWifi = SharedPreferencesUtil.getInstance(context).getBooleanSP("sp_only_wifi");
        return !onlyWifi || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
