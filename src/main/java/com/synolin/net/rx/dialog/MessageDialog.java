/*
 * Contract for showing a text message, with a configurable cancelable flag.
 */
package com.synolin.net.rx.dialog;

/**
 * 消息提示框
 */
public interface MessageDialog {
    void setDialogCancelable(boolean cancelable);

    void showWithMsg(String message);
}
