package com.synolin.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the account picture is taken and cropped, and the picture a picker hands back.
 */
public class PictureUtil {

    /** Folder of the camera shot and the crop, on the shared storage. */
    public static File getMyPetRootDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "yozoCloud" + File.separator + "headIcon");
    }

    public static void mkdirMyPetRootDirectory() {
        File dir = getMyPetRootDirectory();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The picked picture's uri, or null when the picker returned nothing. */
    public static Uri getImageUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }
}
