/*
 * Shows a wait dialog whose custom view holds a title and either a spinning indicator or a
 * horizontal progress bar. The AlertDialog sits in a static field, so all instances share one
 * on-screen dialog. A show from any instance replaces it, and dismiss or setDialogCancelable from
 * any instance act on it. setProgress updates the bar captured by this instance's latest show.
 */
package com.synolin.net.rx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.R;

import java.util.Objects;

public class DefaultProgressDialog implements ProgressDialog {
    private Context mContext;
    /**
     * Static, so the dialog is shared across every DefaultProgressDialog; dismiss on one instance
     * closes a dialog another instance showed.
     */
    public static AlertDialog dialog;
    /**
     * True shows the horizontal bar that setProgress drives; false shows only the circular
     * indicator.
     */
    private boolean hasProgress = false;
    private String title;
    private ProgressBar progressBar;

    public DefaultProgressDialog(Context context) {
        this(context,null );
    }

    public DefaultProgressDialog(Context context, String title) {
        this(context, title, false);
    }

    public DefaultProgressDialog(Context context, String title, boolean hasProgress) {
        this.mContext = context;
        this.title = title;
        this.hasProgress = hasProgress;
    }

    /**
     * 显示弹框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v7_widget_appcompat_edittext, null);
        TextView tvTitle = (TextView) view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_show_title);
        ProgressBar circleProgressBar = (ProgressBar) view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.circle_progress_bar);
        progressBar = (ProgressBar) view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.horizontal_progress_bar);

        // Exactly one of the two bars is visible, chosen by hasProgress.
        progressBar.setVisibility(hasProgress?View.VISIBLE:View.GONE);
        circleProgressBar.setVisibility(hasProgress?View.GONE:View.VISIBLE);

        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.pls_wait);
        }
        // Any dialog already held in the static field is closed before the field is overwritten,
        // so a second show does not leave the earlier dialog on screen with no reference to close
        // it.
        dismiss();
        dialog = builder.create();
        dialog.show();
        // Setting the window content after show() replaces the layout the builder installed when
        // the dialog was created. requireNonNull turns a missing window into an immediate
        // exception.
        Objects.requireNonNull(dialog.getWindow()).setContentView(view);
    }

    /**
     * 销毁
     */
    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void setDialogCancelable(boolean cancelable) {
        // With no dialog showing, the flag is dropped, and showDialog does not reapply it to the
        // next dialog.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setProgress(int progress) {
        // Must follow show(), which assigns progressBar from the inflated layout.
        progressBar.setProgress(progress);
    }

    @Override
    public void show() {
        showDialog();
    }
}
