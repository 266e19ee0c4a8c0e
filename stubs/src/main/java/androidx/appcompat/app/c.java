// Stand-in for androidx.appcompat.app.AlertDialog under its obfuscated name c (AAR not reachable): the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class c extends android.app.AlertDialog {

    protected c(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected c(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
