// Stand-in for the Huawei BYOD gateway access list (no gateway here): the list is empty.
package com.huawei.byod.util;

import android.content.Context;

public class AccessSourceUtil {
    /** The gateway's access entries as JSON, keyed by address; no gateway gives none. */
    public static String loadAccess(Context context) {
        return "{}";
    }
}
