/*
 * Dialog used as a loading indicator; showLoading and dismissLoading wrap show and cancel.
 */
package com.synolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.R;

public class LoadingView extends Dialog {
    private Context mContext;
    private TextView tv;
    private ImageView iv;
    private ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context; with the others mContext stays null.
     */
    public LoadingView(Context context, int themResId) {
        super(context, themResId);
        mContext = context;
    }

    /**
     * Lets callers decide whether the dialog can be cancelled and get notified when it is.
     */
    protected LoadingView(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * dialog cancel
     */
    public void dismissLoading() {
        // Uses cancel rather than dismiss, so a registered OnCancelListener fires as well as any
        // dismiss listener.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.style.ThemeOverlay_AppCompat_ActionBar);

    }

    public void showLoading() {
        show();
    }
}
