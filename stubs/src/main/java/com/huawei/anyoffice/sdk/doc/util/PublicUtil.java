// Stand-in for the Huawei AnyOffice SDK screen helper.
package com.huawei.anyoffice.sdk.doc.util;

import android.content.Context;

public class PublicUtil {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
