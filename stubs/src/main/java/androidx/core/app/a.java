// Stand-in for androidx.core.app.ActivityCompat under its obfuscated name a (AAR not reachable).
package androidx.core.app;

import android.app.Activity;

public class a extends ActivityCompat {

    /** shouldShowRequestPermissionRationale(Activity, String) */
    public static boolean a(Activity activity, String permission) {
        return shouldShowRequestPermissionRationale(activity, permission);
    }

    /** requestPermissions(Activity, String[], int) */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
