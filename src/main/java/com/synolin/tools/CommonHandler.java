/*
 * Handler that passes each message to a MessageHandler held by weak reference, so queued messages
 * do not keep the receiver reachable. Once it is collected, messages are silently dropped.
 */
package com.synolin.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CommonHandler extends Handler {
    private WeakReference<MessageHandler> mMessageHandler;

    public CommonHandler(Looper looper,MessageHandler handler) {
        super(looper);
        this.mMessageHandler = new WeakReference<>(handler);
    }

    /**
     * The no-argument super constructor binds to the current thread's Looper.
     */
    public CommonHandler(MessageHandler handler) {
        super();
        this.mMessageHandler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler queueCallback = mMessageHandler.get();
        if (queueCallback != null) {
            queueCallback.handleMessage(msg);
        }
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
