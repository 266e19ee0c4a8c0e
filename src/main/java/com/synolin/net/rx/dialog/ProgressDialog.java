/*
 * Contract for a wait dialog that callers show, dismiss and make cancelable.
 */
package com.synolin.net.rx.dialog;

/**
 * 弹出进度框框
 */
public interface ProgressDialog {

    // 消失
    void dismiss();

    void setDialogCancelable(boolean cancelable);

    // 显示
    void show();
}
