/*
 * Holds the service connection and request queue shared by the recognizers: a subclass creates
 * mHandler, points mListener at its listener handler, calls connectToService and sends each
 * request through putMessage. Until the bound service connects, requests wait in mPendingTasks and
 * onServiceConnected then sends them to mHandler in arrival order. After a failed bind or a
 * disconnect there is no connection, and requests made then are dropped. Service callbacks arrive
 * on InternalListener, a binder stub, which reposts each as a MSG_ON_* message to the listener
 * handler. destroy clears the queue and unbinds.
 */
package com.huawei.hiai.asr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Abstract class of recognizer, include basic recognizer structure
 */
public abstract class Recognizer {
    protected static final int MSG_ON_BEGINNING_OF_SPEECH = 1;

    protected static final int MSG_ON_BUFFER_RECEIVED = 2;

    protected static final int MSG_ON_END_OF_SPEECH = 3;

    protected static final int MSG_ON_ERROR = 4;

    protected static final int MSG_ON_INIT = 5;

    protected static final int MSG_ON_RESULTS = 6;

    protected static final int MSG_ON_PARTIAL_RESULTS = 7;

    protected static final int MSG_ON_RMS_CHANGED = 8;

    protected static final int MSG_ON_EVENT = 9;

    protected static final int MSG_ON_END = 10;

    protected static final int MSG_ON_LEXICON_UPDATE = 11;

    private static final String TAG = "Recognizer";

    private static final String ASR_ENGINE_PACKAGE = "com.huawei.hiai";

    private static final String ASR_SERVICE_ACTION = "com.huawei.hiai.asr.service.IAsrService";

    protected static final boolean DBG = false;

    protected Handler mHandler = null;

    protected HandlerThread mHandlerThread = null;

    /**
     * One stub per recognizer, passed with every service call as the callback; checkOpenConnection
     * and connectToService also call it locally to report error 5, which then travels the same
     * path as a remote error.
     */
    protected InternalListener mListener = new InternalListener();

    protected IAsrService mService;

    /**
     * Pending task queue
     */
    private final Queue<Message> mPendingTasks = new LinkedList<Message>();

    private final Context mContext;

    private Connection mConnection;

    /**
     * Forwards service callbacks as messages to the listener handler
     */
    public static class InternalListener extends IAsrListener.Stub {
        /**
         * Every callback method posts to this handler, so setListenerHandler has to run before the
         * first service call or local error report.
         */
        public Handler listenerHandler;

        @Override
        public void onBeginningOfSpeech() {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_BEGINNING_OF_SPEECH).sendToTarget();
        }

        @Override
        public void onBufferReceived(byte[] buf) {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_BUFFER_RECEIVED, buf).sendToTarget();
        }

        @Override
        public void onEnd() {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_END).sendToTarget();
        }

        @Override
        public void onEndOfSpeech() {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_END_OF_SPEECH).sendToTarget();
        }

        @Override
        public void onError(int error) {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_ERROR, error).sendToTarget();
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            // The event type goes in both arg1 and arg2 and the params Bundle in obj.
            Message.obtain(listenerHandler, Recognizer.MSG_ON_EVENT, eventType, eventType, params)
                .sendToTarget();
        }

        @Override
        public void onInit(Bundle params) {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_INIT, params).sendToTarget();
        }

        @Override
        public void onLexiconUpdated(String lexiconName, int error) {
            // The error value fills arg1 and arg2, with the lexicon name in obj.
            Message.obtain(listenerHandler, Recognizer.MSG_ON_LEXICON_UPDATE, error, error, lexiconName)
                .sendToTarget();
        }

        @Override
        public void onPartialResults(Bundle results) {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_PARTIAL_RESULTS, results).sendToTarget();
        }

        /**
         * Record start and end are accepted from the service but not forwarded, so no listener
         * ever sees them.
         */
        @Override
        public void onRecordEnd() {
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onResults(Bundle results) {
            Message.obtain(listenerHandler, Recognizer.MSG_ON_RESULTS, results).sendToTarget();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // rmsdB is boxed to Float and carried in obj.
            Message.obtain(listenerHandler, Recognizer.MSG_ON_RMS_CHANGED, rmsdB).sendToTarget();
        }

        public void setListenerHandler(Handler listenerHandler) {
            this.listenerHandler = listenerHandler;
        }
    }

    /**
     * Service connection that flushes pending tasks once connected
     */
    private class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IAsrService.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected - Success");
            // Queued requests replay in the order they were put; sendMessage retargets each to the
            // current mHandler, and if mHandler is null after destroy they are discarded.
            while (!mPendingTasks.isEmpty()) {
                Message task = mPendingTasks.poll();
                if (mHandler != null && task != null) {
                    mHandler.sendMessage(task);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing mConnection lets a later connectToService bind again; queued requests are
            // thrown away rather than kept for a new connection.
            mService = null;
            mConnection = null;
            mPendingTasks.clear();
            Log.d(TAG, "onServiceDisconnected - Success");
        }
    }

    protected Recognizer(Context context) {
        mContext = context;
    }

    /**
     * Returns the bound service, or reports error 5 through mListener and returns null, after
     * which every caller simply returns.
     */
    protected IAsrService checkOpenConnection() {
        if (mService != null) {
            return mService;
        }

        mListener.onError(5);
        Log.e(TAG, "not connected to the recognition service");
        return null;
    }

    /**
     * Connects the asr recognizer to a asr service implementation.
     */
    protected void connectToService() {
        // Binds once per connection object: a second call while one exists does nothing, even if
        // the service has not connected yet.
        if (mConnection == null) {
            mConnection = new Connection();
            Intent serviceIntent = new Intent(ASR_SERVICE_ACTION);
            // Setting the package makes the bind go only to the service inside ASR_ENGINE_PACKAGE.
            serviceIntent.setPackage(ASR_ENGINE_PACKAGE);
            if (!mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE)) {
                Log.e(TAG, "bind to recognition service failed");
                // Resetting here makes later putMessage calls drop requests instead of queuing
                // them for a connection that will never arrive.
                mConnection = null;
                mService = null;
                mListener.onError(5);
            }
        }
    }

    /**
     * Destroy asr session
     */
    public void destroy() {
        mPendingTasks.clear();
        if (mConnection != null) {
            mContext.unbindService(mConnection);
        }
        mService = null;
        mConnection = null;
    }

    protected void putMessage(Message msg) {
        // Three outcomes: binding in progress but no service yet, queued; no service and no
        // binding, dropped without a log; service connected, sent at once to mHandler, or logged
        // and dropped if the handler is gone.
        if (mService == null) {
            if (mConnection != null) {
                mPendingTasks.offer(msg);
            }
        } else {
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            } else {
                Log.e(TAG, "putMessage handler has been destroyed!");
            }
        }
    }

    /**
     * @deprecated the engine requests permissions by itself. No need to call this method.
     */
    @Deprecated
    public void startPermissionRequestForEngine() {
        Log.e(TAG, "permission will request by engine self");

    }
}
