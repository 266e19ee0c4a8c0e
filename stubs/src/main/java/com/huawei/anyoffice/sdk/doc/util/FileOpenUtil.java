// Stand-in for the Huawei AnyOffice SDK file-type helper.
package com.huawei.anyoffice.sdk.doc.util;

import java.util.Arrays;
import java.util.List;

public class FileOpenUtil {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /** Whether a lower-case extension names a picture the platform decodes. */
    public static boolean isSimpleImgType(String ext) {
        return IMAGES.contains(ext);
    }
}
