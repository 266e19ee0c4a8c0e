/*
 * Runs voice detection against the same bound service, set up as soon as the object is built: the
 * constructor creates one worker thread and starts the binding, so startDetect and canceDetect can
 * be called at once and wait in the pending queue until the service connects. The request handler
 * and InternalHandle share that worker thread, so VoiceListener callbacks arrive there rather than
 * on the caller's thread, and only error and result callbacks are passed on. The listener is
 * attached when a start request is handled; destroy stops the thread, cancels detection and
 * detaches the listener.
 */
package com.huawei.hiai.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

/**
 * register voice dector.
 *
 */
public class VoiceRecognizer extends Recognizer {

    private static final String TAG = "VoiceRecognizer";

    private static final int MSG_START = 1;

    private static final int MSG_CANCEL = 2;

    /**
     * Set in initHandler from the constructor, so it is never null afterwards.
     */
    private InternalHandle mInternalHandle = null;

    /**
     * Arguments for start voice dector
     */
    private static class InputArgs {
        final Intent intent;

        final VoiceListener voiceListener;

        InputArgs(Intent intent, VoiceListener voiceListener) {
            this.intent = intent;
            this.voiceListener = voiceListener;
        }
    }

    /**
     * Message process handler for dector
     */
    private static class InternalHandle extends Handler {
        private VoiceListener voiceListener;

        /**
         * Takes the worker thread's looper, so listener callbacks run on that thread.
         */
        public InternalHandle(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            Log.d(TAG, "internal handleMessage");
            VoiceListener listener = voiceListener;
            if (listener == null) {
                Log.d(TAG, "handleMessage listener is null!");
                return;
            }

            // Only errors and results reach the VoiceListener; every other callback the stub
            // forwards ends in the default branch.
            switch (msg.what) {
                case MSG_ON_ERROR:
                    listener.onError((Integer) msg.obj);
                    break;
                case MSG_ON_RESULTS:
                    listener.onResults((Bundle) msg.obj);
                    break;
                default:
                    Log.d(TAG, "mInternalHandler handleMessage default");
                    break;
            }
        }

        public void setInternalListener(VoiceListener voicelistener) {
            this.voiceListener = voicelistener;
        }
    }

    public VoiceRecognizer(Context context) {
        super(context);
        // initHandler must run first so mListener has a handler before binding; an error 5 from a
        // failed bind here reaches InternalHandle before any VoiceListener is set, so it is only
        // logged as listener null.
        initHandler();
        connectToService();
    }

    private void initHandler() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mInternalHandle = new InternalHandle(mHandlerThread.getLooper());
        mListener.setListenerHandler(mInternalHandle);
        mHandler = new Handler(mHandlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                Log.d(TAG, "handleMessage: " + msg.what);
                switch (msg.what) {
                    case MSG_START:
                        handleStartDetect((InputArgs) msg.obj);
                        break;
                    case MSG_CANCEL:
                        handleCancelDetect();
                        break;
                    default:
                        Log.d(TAG, "handleMessage default");
                        break;
                }
            }
        };
    }

    /**
     * Start voice detect function
     *
     * @param intent Voice detect param
     * @param voiceListener register call back
     */
    public void startDetect(Intent intent, VoiceListener voiceListener) {
        // The listener rides with the request and is attached only when the worker thread handles
        // it.
        putMessage(Message.obtain(mHandler, MSG_START, new InputArgs(intent, voiceListener)));
    }

    /**
     * Sends the start detect request to the service
     *
     * @param inputArgs detect param from start dector
     */
    private void handleStartDetect(InputArgs inputArgs) {
        // Set before the connection check so the error 5 that check reports when unconnected goes
        // to this listener; being on the worker thread, it also applies to callbacks already
        // queued to InternalHandle.
        mInternalHandle.setInternalListener(inputArgs.voiceListener);
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            service.startVoiceDetect(inputArgs.intent, mListener);
            Log.d(TAG, "service start detect command succeeded");
        } catch (RemoteException e) {
            Log.e(TAG, "startDetect() failed", e);
            mListener.onError(5);
        }
    }

    /**
     * Cancel recognize session
     */
    public void canceDetect() {
        putMessage(Message.obtain(mHandler, MSG_CANCEL));
    }

    /**
     * Sends the cancel detect request to the service
     */
    private void handleCancelDetect() {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            service.cancelVoiceDetect(mListener);
            Log.d(TAG, "service start detect command succeeded");
        } catch (RemoteException e) {
            // Unlike a failed start, a RemoteException here is only logged and no error reaches
            // the listener.
            Log.e(TAG, "startDetect() failed", e);
        }
    }

    /**
     * Quit threads and unregister {@link #mListener} from service
     */
    @Override
    public void destroy() {
        Log.d(TAG, "destroy");
        if (mHandlerThread != null) {
            // Quitting the thread first stops any queued start or cancel from reaching the service
            // during teardown.
            mHandlerThread.quit();
        }
        mHandler = null;
        if (mService != null) {
            try {
                // Called directly because the worker thread is gone; a RemoteException is
                // swallowed so super.destroy still unbinds.
                mService.cancelVoiceDetect(mListener);
            } catch (RemoteException e) {
            }
        }
        // Any message InternalHandle still handles after this stops at its null listener check.
        mInternalHandle.voiceListener = null;
        super.destroy();
    }
}
