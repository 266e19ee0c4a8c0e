// Stand-in for the Huawei AnyOffice SDK string helper.
package com.huawei.anyoffice.sdk.doc.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
