// Stand-in for the Huawei AnyOffice SDK notice dialog: a platform AlertDialog with a message and one button.
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class CustomAlertDialog {
    private final android.app.AlertDialog.Builder builder;
    private android.app.AlertDialog dialog;

    public CustomAlertDialog(Context context, Activity owner) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, AlertDialog.click(listener));
    }

    /** The dialog's only button. */
    public void setSignalButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void show() {
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
