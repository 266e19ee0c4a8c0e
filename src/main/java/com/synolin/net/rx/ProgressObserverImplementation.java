/*
 * RxJava subscriber that shows a progress dialog while work runs and turns failures into a visible
 * message. On error, the throwable first goes to a per-instance interceptor and then to a static
 * one shared by every instance. If neither consumes it, it is parsed into text and shown as a
 * toast or a message dialog. Context and the holder come from the constructor, and the dialogs are
 * created lazily on first use. Because the unified interceptor and parser are static, setting them
 * affects every instance created before or after.
 */
package com.synolin.net.rx;

import android.content.Context;
import android.text.TextUtils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.net.rx.dialog.DefaultMessageDialog;
import com.synolin.net.rx.dialog.DefaultProgressDialog;
import com.synolin.net.rx.dialog.MessageDialog;
import com.synolin.net.rx.dialog.ProgressDialog;
import com.synolin.net.rx.exception.IServerAuthException;
import com.synolin.net.rx.exception.IgnoreShow;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ProgressObserverImplementation<T> extends AbstractProgressResourceSubscriber<T> {

    private Context context;
    /**
     * Defaults: the interceptor never consumes an error, and the parser returns null, so the
     * exception message is used.
     */
    private static ThrowableInterceptor throwableInterceptor = e -> false;
    private static ThrowableParser throwableParser = e -> null;
    /**
     * Optional; when set, it is consulted before the static interceptor.
     */
    private ThrowableInterceptor interceptor;

    private boolean mCancelable = true;
    private MessageDialog mMsgDialog;
    private ProgressDialog mProgressDialog;
    private boolean mShow = true;
    private boolean useMsgDialog = false;

    /**
     * Uses the application context and registers no holder.
     */
    @Deprecated
    public ProgressObserverImplementation() {
        this.context = BaseApplication.getContext();
        setObserverHolder(null);
    }

    public ProgressObserverImplementation(@NonNull ApplicationObserverResourceHolder holder) {
        setObserverHolder(holder);
        this.context = holder.getContext();
    }

    public ProgressObserverImplementation(@NonNull ApplicationObserverResourceHolder holder, boolean useMsgDialog) {
        setObserverHolder(holder);
        this.context = holder.getContext();
        this.useMsgDialog = useMsgDialog;
    }

    public static ProgressObserverImplementation create(@NonNull ApplicationObserverResourceHolder holder) {
        return new ProgressObserverImplementation<>(holder);
    }

    public static void setUnifiedThrowableHandler(ThrowableInterceptor interceptor) {
        throwableInterceptor = interceptor;
    }

    public static void setUnifiedThrowableParser(ThrowableParser throwableParser) {
        ProgressObserverImplementation.throwableParser = throwableParser;
    }

    public ProgressObserverImplementation<T> setInterceptor(@NonNull ThrowableInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    private void showError(Throwable e) {
        //if observer setted the interceptor, keep a high level
        if (interceptor != null) {
            if (interceptor.intercept(e)) {
                return;
            }
        }

        // Reached only when there is no instance interceptor or it returned false.
        if (throwableInterceptor != null) {
            if (throwableInterceptor.intercept(e)) {
                return;
            }
        }

        // IgnoreShow errors are dropped after both interceptors had a chance, and before the stack
        // trace is printed.
        if (e instanceof IgnoreShow) {
            return;
        }

        e.printStackTrace();

        if (getContext() == null)
            return;

        // Authentication errors are printed but neither shown nor passed to onParsedError.
        if (!(e instanceof IServerAuthException)) {
            String msg = parseException(e);
            showErrorMsgToWindow(msg);
            onParsedError(msg);
        }
    }

    private void showErrorMsgToWindow(String msg) {
        // The message dialog is built once, and its cancelable flag is fixed from mCancelable at
        // that moment; a later setCancelable does not reach an existing dialog.
        if (useMsgDialog) {
            if (mMsgDialog == null) {
                mMsgDialog = new DefaultMessageDialog(context);
                mMsgDialog.setDialogCancelable(mCancelable);
            }

            mMsgDialog.showWithMsg(msg);
        } else {
            ToastUtil.showShort(msg);
        }
    }

    /**
     * Does nothing when no progress dialog was ever created or set.
     */
    protected void dismissProgress() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        showError(e);
    }

    /**
     * Called after the message is shown; it logs by default and can be overridden to react to the
     * parsed text.
     */
    public void onParsedError(String msg) {
        Loger.e(msg);
    }

    /**
     * Prefers non-empty parser output, then e.getMessage(), then the unknow_error resource with
     * the message as its argument. For example, if the parser returns "" and getMessage() is
     * "timeout", the result is "timeout". If both are empty, the resource string is used. When the
     * parser's output is non-empty, doParse runs twice.
     */
    protected String parseException(Throwable e) {
        String msg;
        if (throwableParser != null && !TextUtils.isEmpty(throwableParser.doParse(e))) {
            msg = throwableParser.doParse(e);
        } else {
            msg = e.getMessage();
        }

        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.unknow_error, e.getMessage());
        }

        return msg;
    }

    public ProgressObserverImplementation setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public ProgressObserverImplementation setMsgDialog(MessageDialog msgDialog) {
        mMsgDialog = msgDialog;
        return this;
    }

    public ProgressObserverImplementation setProgressDialog(ProgressDialog progressDialog) {
        mProgressDialog = progressDialog;
        return this;
    }

    public ProgressObserverImplementation setShow(boolean show) {
        mShow = show;
        return this;
    }

    /**
     * Writes the given value straight into the superclass field STREAM_MULTIBLE.
     */
    public ProgressObserverImplementation setSingleStream(boolean multiBle) {
        STREAM_MULTIBLE = multiBle;
        return this;
    }

    @Override
    protected void showProgress() {
        // setShow(false) suppresses the dialog entirely.
        if (!mShow)
            return;

        // A dialog supplied through setProgressDialog is reused; otherwise one is built with the
        // current cancelable flag.
        if (mProgressDialog == null) {
            mProgressDialog = new DefaultProgressDialog(context);
            mProgressDialog.setDialogCancelable(mCancelable);
        }
        mProgressDialog.show();
    }

    /**
     * Return true to consume the error and stop any further display.
     */
    public interface ThrowableInterceptor {
        boolean intercept(Throwable throwable);
    }

    /**
     * A null or empty result makes parseException fall back to the exception's own message.
     */
    public interface ThrowableParser {
        String doParse(Throwable throwable);
    }
}
