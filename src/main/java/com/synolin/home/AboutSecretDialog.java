/*
 * Shows a dialog built from a layout resource in onCreate, with one button whose click dismisses
 * it.
 */
package com.synolin.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.R;

/**
 * app的授权弹出框
 *
 */
public class AboutSecretDialog extends Dialog {

    private Context context;
    private Button button;

    public AboutSecretDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.platform_widget_appcompat_spinner);
        // The lookup must come after setContentView, because findViewById searches only the layout
        // already set; before it the button would be null and setting its listener would fail.
        button = (Button) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
