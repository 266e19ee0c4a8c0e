/*
 * Shows an About dialog with three choices, each of which dismisses the dialog first. The privacy
 * and service entries both open PrivacyStatementActivity and differ only in the boolean extra
 * "isPrivacy". The law entry opens AboutSecretDialog instead.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.AboutSecretDialog;
import com.synolin.home.PrivacyStatementActivity;

/**
 * 关于 - 隐私 选择弹框
 */

public class AboutPrivacyChoosedialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so the activity and the follow-up dialog can still be started after this dialog is
     * dismissed.
     */
    private Context context;

    public AboutPrivacyChoosedialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_textappearance_appcompat_subhead_inverse);
        findViewById(R.id.tv_about_privacy).setOnClickListener(this);
        findViewById(R.id.tv_about_service).setOnClickListener(this);
        findViewById(R.id.tv_about_law).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        boolean isPrivacy = false;
        switch (v.getId()) {
            case R.id.tv_about_privacy:
                isPrivacy = true;
                this.dismiss();
                intent = new Intent(context, PrivacyStatementActivity.class);
                break;
            case R.id.tv_about_service:
                isPrivacy = false;
                this.dismiss();
                intent = new Intent(context, PrivacyStatementActivity.class);
                break;
            case R.id.tv_about_law:
                this.dismiss();
                new AboutSecretDialog(context).show();
                break;
        }
        // Only the law entry and unknown ids leave intent null, so they skip the extra and the
        // activity launch.
        if(intent==null) return;
        intent.putExtra("isPrivacy",isPrivacy);
        context.startActivity(intent);
    }
}
