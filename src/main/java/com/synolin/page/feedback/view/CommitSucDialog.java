/*
 * Builds and shows an AlertDialog whose window content is a view inflated from a resource id. The
 * dialog sits in a static field, so dispose on any instance dismisses whichever dialog was shown
 * last.
 */
package com.synolin.page.feedback.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.R;

/**
 * 反馈 提交成功 弹窗
 */
public class CommitSucDialog {

    public static AlertDialog dialog;
    private Context mContext;

    public CommitSucDialog(Context context) {
        mContext = context;
    }

    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.style.Base_V23_Theme_AppCompat_Light,null);
        dialog = builder.create();
        dialog.show();
        // This runs after show() because AlertDialog installs its own layout when first shown,
        // which would replace content set earlier.
        dialog.getWindow().setContentView(view);
    }


    public void dispose(){
        if (dialog != null){
            dialog.dismiss();
        }
        dialog = null;
    }

    public void show() {
        showDialog();
    }
}
