/*
 * Builds an IPicker whose state lives in the returned object. startPicking records the link type
 * and starts the OneDrive app with ACTION_GET_CONTENT under the current request code;
 * getPickerResult later matches an activity result against that same code and wraps the returned
 * data. The result takes its link type from the last startPicking, so the two calls go in that
 * order on one picker.
 */
package com.synolin.home.ondrivecloud.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * Picks a file in the OneDrive app: the app is asked by Intent and answers with the file's link
 * as data, its name and size as extras.
 */
public final class Picker {

    static final String ONEDRIVE_PACKAGE = "com.microsoft.skydrive";
    /**
     * Used until setRequestCode changes it.
     */
    private static final int DEFAULT_REQUEST_CODE = 0xF1C;

    private Picker() {
    }

    public static IPicker createPicker(String appId) {
        return new IPicker() {
            private int requestCode = DEFAULT_REQUEST_CODE;
            // DownloadLink until the first startPicking.
            private LinkType linkType = LinkType.DownloadLink;

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public void setRequestCode(int code) {
                requestCode = code;
            }

            @Override
            public void startPicking(Activity activity, LinkType type) {
                linkType = type;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .setPackage(ONEDRIVE_PACKAGE)
                        .setType("*/*")
                        .putExtra("appId", appId)
                        .putExtra("linkType", type.name());
                // When the app is missing only a warning is logged; no activity result follows.
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    Log.w("Picker", "OneDrive app not installed");
                }
            }

            @Override
            public IPickerResult getPickerResult(int code, int resultCode, Intent data) {
                // Results of other requests, cancellations and replies without a link all give
                // null.
                if (code != requestCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return null;
                }
                Uri link = data.getData();
                String name = data.getStringExtra(OpenableColumns.DISPLAY_NAME);
                // The size is 0 when the app sends none.
                long size = data.getLongExtra(OpenableColumns.SIZE, 0L);
                // Copied into a local, so this result keeps its type even if another pick starts
                // later.
                LinkType type = linkType;
                return new IPickerResult() {
                    @Override
                    public LinkType getLinkType() {
                        return type;
                    }

                    @Override
                    public String getName() {
                        // Without a name extra, the link's last segment stands in, e.g.
                        // "report.docx" for a link ending in /items/report.docx.
                        return name != null ? name : link.getLastPathSegment();
                    }

                    @Override
                    public Uri getLink() {
                        return link;
                    }

                    @Override
                    public Map<String, Uri> getThumbnailLinks() {
                        // No thumbnails are read from the reply, so this map is always empty.
                        return Collections.emptyMap();
                    }

                    @Override
                    public long getSize() {
                        return size;
                    }
                };
            }
        };
    }
}
