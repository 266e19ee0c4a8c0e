/*
 * Returns a fixed package code of 30 and an empty MAC address, whatever the context or device.
 */
package com.synolin.tools;

import android.content.Context;

/**
 * 系统杂七杂八的util类
 *
 */
public class SystemInfoUtil {
    public static int getPackageCode(Context context) {
        return 30;
    }

    public  static String getMacAddress(){
        String macSerial = "";
        return macSerial;
    }
}
