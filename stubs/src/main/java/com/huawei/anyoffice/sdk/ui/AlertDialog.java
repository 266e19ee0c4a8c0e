// Stand-in for the Huawei AnyOffice SDK dialog: a platform AlertDialog with an optional input field.
package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public void appendEditText(EditText editText) {
            builder.setView(editText);
        }

        public void setMessage(String message) {
            builder.setMessage(message);
        }

        public void setPositiveButton(String text, View.OnClickListener listener) {
            builder.setPositiveButton(text, click(listener));
        }

        public void setNegativeButton(String text, View.OnClickListener listener) {
            builder.setNegativeButton(text, click(listener));
        }

        public void show() {
            builder.show();
        }
    }

    /** A button click closes the dialog and then runs the listener. */
    static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}
