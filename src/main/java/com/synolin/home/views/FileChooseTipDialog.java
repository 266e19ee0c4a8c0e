/*
 * Shows a two-button tip dialog whose layout and buttons are wired in onCreate. Both the confirm
 * and the cancel button just close it through cancel(), so a cancel listener set by the caller
 * runs for either choice.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.R;

public class FileChooseTipDialog extends Dialog {
    private TextView trueBtn;
    private TextView falseBtn;

    public FileChooseTipDialog(Context context) {
        super(context);
    }

    /**
     * Views are looked up only after setContentView, so the button fields stay null until the
     * dialog is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_theme_appcompat_dialogwhenlarge);
        trueBtn = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_true);
        falseBtn = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_cancel);
        falseBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                }
        );
        trueBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                }
        );
    }

}
