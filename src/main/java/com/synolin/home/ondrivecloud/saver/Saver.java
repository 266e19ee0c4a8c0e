/*
 * Builds an ISaver that sends a file link to the OneDrive app with ACTION_SEND, then turns the
 * activity result under the same request code into true or a SaverException. When the app is
 * missing, a canceled result carrying debug info is posted back through a pending result, so the
 * caller's result handling runs either way.
 */
package com.synolin.home.ondrivecloud.saver;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Saves a file to OneDrive: the file is sent to the OneDrive app by Intent, which answers OK or
 * names an error (a SaverError) in the "error" extra.
 */
public final class Saver {

    private static final String ONEDRIVE_PACKAGE = "com.microsoft.skydrive";
    /**
     * Used until setRequestCode changes it.
     */
    private static final int DEFAULT_REQUEST_CODE = 0xF1D;

    private Saver() {
    }

    public static ISaver createSaver(String appId) {
        return new ISaver() {
            private int requestCode = DEFAULT_REQUEST_CODE;

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public void setRequestCode(int code) {
                requestCode = code;
            }

            @Override
            public void startSaving(Activity activity, String name, Uri link) {
                // The grant flag lets the OneDrive app read a content link it couldn't open by
                // itself.
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setPackage(ONEDRIVE_PACKAGE)
                        .setType("*/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_STREAM, link)
                        .putExtra(Intent.EXTRA_TITLE, name)
                        .putExtra("appId", appId);
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    Log.w("Saver", "OneDrive app not installed");
                    Intent result = new Intent().putExtra("debugInfo", "OneDrive app not installed");
                    try {
                        // The pending result reaches the activity's result handler under
                        // requestCode; with no "error" extra, handleSave turns it into a Cancelled
                        // SaverException holding the debug text.
                        activity.createPendingResult(requestCode, result,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                                .send(Activity.RESULT_CANCELED);
                    } catch (PendingIntent.CanceledException ce) {
                        Log.w("Saver", "Could not report missing OneDrive app", ce);
                    }
                }
            }

            @Override
            public boolean handleSave(int code, int resultCode, Intent data) throws SaverException {
                // False tells the caller the result belongs to another request.
                if (code != requestCode) {
                    return false;
                }
                if (resultCode == Activity.RESULT_OK) {
                    return true;
                }
                // Null data or a missing "error" extra both count as Cancelled, e.g. the user
                // backing out of the OneDrive app.
                String error = data == null ? null : data.getStringExtra("error");
                throw new SaverException(error == null ? SaverError.Cancelled.name() : error,
                        data == null ? null : data.getStringExtra("debugInfo"));
            }
        };
    }
}
