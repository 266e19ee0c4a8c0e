// Stand-in for the Huawei AnyOffice SDK: lets the app open a file taken out of an archive itself.
package com.huawei.anyoffice.sdk;

import android.content.Context;

public interface IRarItemOpenCallback {
    /** Opens the extracted copy at path; mode is "ReadOnly". */
    void openDoc(Context context, String path, String mode);
}
