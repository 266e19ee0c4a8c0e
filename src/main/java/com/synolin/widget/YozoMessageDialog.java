/*
 * Confirmation dialog showing a message from a string resource, with confirm and cancel buttons.
 * The confirm button calls the public callback, if one is set, and then dismisses; cancel only
 * dismisses.
 */
package com.synolin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.R;

public class YozoMessageDialog extends AlertDialog {
    /**
     * String resource id applied to the message view in onCreate, so it must be valid by the time
     * the dialog is first shown.
     */
    private int messageRes;
    /**
     * Read at click time, so it may be set any time before confirm is pressed; when null, confirm
     * just dismisses.
     */
    public YozoMessageDialog.Callback callback;
    public YozoMessageDialog(Context context,int messageRes) {
        super(context);
        this.messageRes = messageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v7_widget_appcompat_autocompletetextview);
        TextView msgTv = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.msgTv);
        msgTv.setText(messageRes);
        Button sureBtn = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_sure);
        YozoMessageDialog self = this;
        sureBtn.setOnClickListener(v -> {
            if (self.callback != null){
                self.callback.onSure();
            }
            self.dismiss();
        });

        findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_cancel).setOnClickListener(v -> {
            self.dismiss();
        });
    }
    /**
     * Implemented by callers to run their action on confirm; it is not called on cancel.
     */
    public interface Callback {
         void onSure();
    }
}
