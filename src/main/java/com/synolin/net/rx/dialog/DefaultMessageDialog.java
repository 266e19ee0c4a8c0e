/*
 * Shows a text message in a new AlertDialog on each call, built from the stored context with a
 * fixed title resource. The instance itself only holds the context and the cancelable flag that
 * each built dialog copies.
 */
package com.synolin.net.rx.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

/**
 *  消息提示框默认实现类
 */
public class DefaultMessageDialog extends AlertDialog implements MessageDialog {

    private Context mContext;

    private boolean mCancelable = true;

    public DefaultMessageDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     *
     *显示提示框
     */
    private void showDialog(String msg){
        // Each call builds and shows a new dialog with a fixed title, so repeated calls
        // stack separate dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.yozo_ui_string_0124);
        builder.setMessage(msg);
        builder.setCancelable(mCancelable);
        builder.create().show();
    }

    public void dispose(){
        mContext = null;
    }

    @Override
    public void setDialogCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // The stored flag is read only when the next dialog is built, so dialogs already on screen
        // keep their earlier setting.
        mCancelable = cancelable;
    }

    @Override
    public void showWithMsg(String msg) {
        showDialog(msg);
    }
}
