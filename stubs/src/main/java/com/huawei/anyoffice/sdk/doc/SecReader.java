// Stand-in for the Huawei AnyOffice secure reader: hands the document to the app's own viewer for its type.
package com.huawei.anyoffice.sdk.doc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SecReader {
    /** Opens path in the activity of packageName that views its type; mode is not used by the viewers. */
    public void openDocWithSDK(Context context, String path, String packageName, String mode)
            throws NoRecommendedAppException {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        intent.setPackage(packageName);
        List<ResolveInfo> viewers = context.getPackageManager().queryIntentActivities(intent, 0);
        if (type == null || viewers.isEmpty()) {
            throw new NoRecommendedAppException("No viewer for " + new File(path).getName());
        }
        // Named explicitly, the viewer is in this app, so the file URI does not leave it.
        ActivityInfo viewer = viewers.get(0).activityInfo;
        intent.setClassName(viewer.packageName, viewer.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
