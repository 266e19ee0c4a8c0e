package com.synolin.tools;

import android.content.Context;

import com.synolin.FileManagerUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * File digests, size texts and the removable SD card's root.
 */
public class FileUtils {

    /**
     * Lower-case hex MD5 without leading zeros, the form the callers compare the server's digest
     * in; null when the file can't be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * A byte count as text: "512B", "1.50KB", "2.25MB", "1.00GB". A missing or unreadable count
     * reads as 0.
     */
    public static String getFileSizeFormat(String bytes) {
        long size;
        try {
            size = Long.parseLong(bytes.trim());
        } catch (NumberFormatException | NullPointerException e) {
            size = 0;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Root of the removable SD card, or null when none is mounted.
     */
    public static String getExtSdcardPath(Context context) {
        try {
            File[] roots = FileManagerUtility.getAllMountedFolder(context);
            return roots.length > 1 ? roots[1].getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isExtSdcardPath(Context context, String path) {
        String sdcard = getExtSdcardPath(context);
        return sdcard != null && path != null
                && (path.equals(sdcard) || path.startsWith(sdcard + File.separator));
    }
}
