package com.synolin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sends files to other apps. The package argument names the target app; an empty one lets the
 * user choose.
 */
public class FileSystemShare {
    private static final String AUTHORITY = "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER";

    /**
     * A content uri other apps may read (a file uri when {@code fileScheme}), granted to
     * {@code packageName} when one is given.
     */
    public static Uri getFileUri(Context context, File file, String packageName, boolean fileScheme) {
        if (fileScheme) {
            return Uri.fromFile(file);
        }
        // The file must lie under a path that the provider with this authority declares, or
        // FileProvider throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        // An explicit grant to the named package; with no package, only the read flag that send()
        // sets on the intent remains.
        if (packageName != null && !packageName.isEmpty()) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    /** Apps that take a file sent to them. */
    public static List<ResolveInfo> getShareApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // Flags 0 lists every activity matching a send of any type, not only those in the default
        // category.
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareFile(Context context, String path, String packageName) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file, packageName, false));
        send(context, intent, packageName, null, file.getName());
    }

    public static void shareFiles(Context context, ArrayList<String> paths, String packageName) {
        Intent intent = multiple(context, paths, packageName);
        send(context, intent, packageName, null, null);
    }

    /** Sends the files to one activity of an app, as chosen in the app's own share list. */
    public static void ShareCommonFiles(String packageName, String className, String firstName, ArrayList paths, Context context) {
        Intent intent;
        if (paths.size() == 1) {
            File file = new File(String.valueOf(paths.get(0)));
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(getMimeType(file.getName()));
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file, packageName, false));
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (Object p : paths) {
                list.add(String.valueOf(p));
            }
            intent = multiple(context, list, packageName);
        }
        // className has effect only together with a package, and firstName is used only as the
        // chooser title when there is no package.
        send(context, intent, packageName, className, firstName);
    }

    private static Intent multiple(Context context, ArrayList<String> paths, String packageName) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String p : paths) {
            uris.add(getFileUri(context, new File(p), packageName, false));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return intent;
    }

    private static void send(Context context, Intent intent, String packageName, String className, String title) {
        // NEW_TASK lets a context that isn't an activity start the intent, and the read grant lets
        // the receiver open the content uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null && !packageName.isEmpty()) {
            if (className != null && !className.isEmpty()) {
                intent.setComponent(new ComponentName(packageName, className));
            } else {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
        } else {
            // With no target the user picks from a chooser titled by title, and the chooser intent
            // needs NEW_TASK for the same reason.
            context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }
}
