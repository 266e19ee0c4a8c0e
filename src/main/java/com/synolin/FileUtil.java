package com.synolin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the uris other apps hand in (file://, content://) into files the engine can open.
 */
public class FileUtil {

    /**
     * Hands the uri's file name and a readable path to the callback: the file itself when its
     * path is known, else a copy in the app's cache.
     */
    public static void getFileFromUri(Context context, Uri uri, GetFileCallback callback) {
        try {
            String path = getContentFilePath(context, uri);
            if (path != null && new File(path).canRead()) {
                callback.onSucceed(new File(path).getName(), path);
                return;
            }
            String name = getDisplayName(context, uri);
            File dir = new File(context.getCacheDir(), "uri_" + getNowDateTimeString());
            dir.mkdirs();
            File copy = new File(dir, name);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    throw new IOException("no data for " + uri);
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            callback.onSucceed(name, copy.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            callback.onFailed(e);
        }
    }

    /** The file path behind a uri, or null when the provider doesn't tell it. */
    public static String getContentFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers that don't serve the data column.
        }
        return null;
    }

    /** A time stamp for temporary file names, e.g. "20240305_140709". */
    public static String getNowDateTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && !name.isEmpty()) {
                    return new File(name).getName();
                }
            }
        } catch (RuntimeException e) {
            // Falls back to the uri's last segment.
        }
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : "file";
    }

    public interface GetFileCallback {
        void onSucceed(String fileName, String path);

        void onFailed(Object error);
    }
}
