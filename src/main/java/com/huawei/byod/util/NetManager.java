/*
 * Gathers device and network details for the app: a formatted clock string, the model and OS
 * release, the telephony device ID, a non-loopback IPv4 address and the app's own package info.
 * Apart from the static time helper, these are instance methods that take what they need as
 * arguments or read platform APIs directly. Each one catches its own failures and returns an empty
 * string, a caller-given fallback or null instead of throwing.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * NetManager获取相关信息
 */
public class NetManager {

    private static final String TAG = "NetManager";


    private Context mContext = null;
    
    private boolean internetState = false;

    public NetManager(Context context) {
        mContext = context;
    }

    @SuppressLint("SimpleDateFormat")
	public static String getCurrentTimeFormatStr() {
        String timeStr = "";
        try {
            long utcTimeDate = System.currentTimeMillis();
            // Produces year/month/day hour:minute text; the result stays empty if the clock reads
            // zero or formatting throws.
            SimpleDateFormat timeDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            if (0 != utcTimeDate) {
                timeStr = timeDate.format(new Date(utcTimeDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    public String getDeviceInfo() {
        String deviceInfo = "";

        if (null != android.os.Build.MODEL) {
            // Two spaces separate model and release; "unknown" is returned only when MODEL is
            // null.
            deviceInfo = android.os.Build.MODEL + "  " + android.os.Build.VERSION.RELEASE;
        } else {
            deviceInfo = "unknown";
        }

        return deviceInfo;
    }

    public String getImei(Context context, String imeierrorStr) {
        TelephonyManager telephonemanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE );
        String devceIMEI = "";
        // The caller's imeierrorStr becomes the result whenever the telephony service reports no
        // device ID.
        if (null != telephonemanage.getDeviceId()) {
            devceIMEI = telephonemanage.getDeviceId();
        } else {
            devceIMEI = imeierrorStr;
        }

        return devceIMEI;
    }

    public String getIpAddress() {
        String ipAddress = "";
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            if (null != netInterfaces) {
                // The break leaves only the inner address loop, so scanning continues through
                // later interfaces and each one holding a non-loopback IPv4 address overwrites the
                // result; the last such interface wins. Any exception resets the result to an
                // empty string.
                while (netInterfaces.hasMoreElements()) {
                    NetworkInterface netInterface = netInterfaces.nextElement();
                    Enumeration<InetAddress> ipaddress = netInterface.getInetAddresses();
                    if (null != ipaddress) {
                        while (ipaddress.hasMoreElements()) {
                            InetAddress netAddress = ipaddress.nextElement();
                            if (!netAddress.isLoopbackAddress()) {
                                if (netAddress instanceof Inet4Address) {
                                    ipAddress = netAddress.getHostAddress().toString();
                                    // first matching address of this interface only
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ipAddress = "";
        }
        return ipAddress;
    }

    public String getLocalMacAddress(Context context) {
        String macAddress = "";
        return macAddress;
    }

    public PackageInfo getPackageInfo(Context context) {
        PackageInfo currentVersion = null;
        try {
            // Flag 0 requests only the basic package fields; null is returned when the package
            // name cannot be found.
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

}
