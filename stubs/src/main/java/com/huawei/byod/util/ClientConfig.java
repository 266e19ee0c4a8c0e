// Stand-in for the Huawei BYOD client settings.
package com.huawei.byod.util;

import android.os.Environment;

public class ClientConfig {
    /** Folder of the SDK's log files; the MDM init points it into the sandbox. */
    public static String FILELOGPATH = Environment.getExternalStorageDirectory().getPath() + "/iDeskSDK/log";
}
