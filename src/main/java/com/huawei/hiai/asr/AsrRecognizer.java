/*
 * Drives a speech recognition session against a bound remote service by turning each public call
 * into a message for a private worker thread, which makes the matching service call there. init
 * must come first: it builds the worker thread and the listener handle, starts the binding and
 * queues the init request. Later requests (start, PCM writes, lexicon update, stop, cancel) run
 * one at a time in the order sent. Results flow back through the inherited binder listener, which
 * posts to InternalHandle, and that calls the AsrListener. Remote failures reach the listener as
 * error codes, not exceptions.
 */
package com.huawei.hiai.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

/**
 * This class provides access to the speech recognition service. Do not instantiate this class directly,
 * instead, call {@link AsrRecognizer#createAsrRecognizer(android.content.Context)}.
 */
public class AsrRecognizer extends Recognizer {
    private static final String TAG = "AsrRecognizer";

    /**
     * Worker-thread request codes; they share values with the inherited MSG_ON_* callback codes
     * but go to a different handler, so the two sets never meet.
     */
    private static final int MSG_START = 1;

    private static final int MSG_STOP = 2;

    private static final int MSG_CANCEL = 3;

    private static final int MSG_INIT = 4;

    private static final int MSG_UPDATE_LEXICON = 5;

    private static final int MSG_WRITE_PCM = 6;

    /**
     * Kept so destroy can clear its listener.
     */
    private InternalHandle mInternalHandle = null;

    /**
     * Put into the init intent under SDK_VERSION_NAME and passed to checkServerVersion before each
     * lexicon update.
     */
    private static final int SDK_VERSION_CODE = 2;

    private static final String SDK_VERSION_NAME = "com.huawei.hiai.asr.sdk.version";

    private AsrRecognizer(Context context) {
        super(context);
    }

    /**
     * Dispatches service callbacks to the ASR listener
     */
    private static class InternalHandle extends Handler {
        private AsrListener asrListener;

        public InternalHandle(AsrListener listener) {
            // super() with no Looper binds this handle to the looper of the thread that calls
            // init, so AsrListener callbacks run on that thread, and a thread without a Looper
            // gets an exception from the Handler constructor.
            super();
            this.asrListener = listener;
        }

        public void handleMessage(Message msg) {
            // Read once into a local so that destroy clearing the field during a dispatch cannot
            // turn into a call on null; after destroy every callback ends at this check.
            AsrListener listener = asrListener;
            if (listener == null) {
                Log.d(TAG, "handleMessage listener is null!");
                return;
            }
            switch (msg.what) {
                case MSG_ON_BEGINNING_OF_SPEECH:
                    listener.onBeginningOfSpeech();
                    break;
                case MSG_ON_BUFFER_RECEIVED:
                    listener.onBufferReceived((byte[]) msg.obj);
                    break;
                case MSG_ON_END_OF_SPEECH:
                    listener.onEndOfSpeech();
                    break;
                case MSG_ON_ERROR:
                    // The casts match how InternalListener boxes the values: the error as Integer
                    // and the RMS level as Float.
                    listener.onError((Integer) msg.obj);
                    break;
                case MSG_ON_INIT:
                    listener.onInit((Bundle) msg.obj);
                    break;
                case MSG_ON_RESULTS:
                    listener.onResults((Bundle) msg.obj);
                    break;
                case MSG_ON_PARTIAL_RESULTS:
                    listener.onPartialResults((Bundle) msg.obj);
                    break;
                case MSG_ON_RMS_CHANGED:
                    listener.onRmsChanged((Float) msg.obj);
                    break;
                case MSG_ON_EVENT:
                    // InternalListener puts the event type in both arg1 and arg2; only arg1 is
                    // read here.
                    listener.onEvent(msg.arg1, (Bundle) msg.obj);
                    break;
                case MSG_ON_END:
                    listener.onEnd();
                    break;
                case MSG_ON_LEXICON_UPDATE:
                    // The lexicon name travels in obj and the error value in arg1.
                    listener.onLexiconUpdated((String) msg.obj, msg.arg1);
                    break;
                default:
                    Log.d(TAG, "mInternalHandler handleMessage default");
                    break;
            }
        }
    }

    /**
     * Structure of args when calling asr
     */
    private static class InitArgs {
        /**
         * Pairs the init intent with its listener so both ride in one message's obj; handleInit
         * reads only the intent.
         */
        private final Intent intent;

        private final AsrListener listener;

        InitArgs(Intent intent, AsrListener listener) {
            this.intent = intent;
            this.listener = listener;
        }
    }

    /**
     * Creates an ASR recognizer
     *
     * @param context in which to create the recognizer
     * @return the new ASR recognizer
     */
    public static AsrRecognizer createAsrRecognizer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null)");
        }
        return new AsrRecognizer(context);
    }

    /**
     * Each call rebuilds the session's threads: any earlier worker thread is quit, which drops
     * requests still queued on it, then a new thread and listener handle are made and mListener is
     * pointed at the new handle before any service call can report through it.
     */
    public void initHandler(AsrListener listener) {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mInternalHandle = new InternalHandle(listener);
        mListener.setListenerHandler(mInternalHandle);
        // A single worker thread handles requests strictly in send order, so a stop sent after
        // writePcm reaches the service after that audio.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INIT:
                        handleInit((InitArgs) msg.obj);
                        break;
                    case MSG_START:
                        handleStartListening((Intent) msg.obj);
                        break;
                    case MSG_UPDATE_LEXICON:
                        handleUpdateLexicon((Intent) msg.obj);
                        break;
                    case MSG_WRITE_PCM:
                        handleWritePcm((byte[]) msg.obj, msg.arg1);
                        break;
                    case MSG_STOP:
                        handleStopMessage();
                        break;
                    case MSG_CANCEL:
                        handleCancelMessage();
                        break;
                    default:
                        Log.d(TAG, "handleMessage default");
                        break;
                }
            }
        };
    }

    /**
     * If the service is not connected, checkOpenConnection has already reported error 5 and
     * nothing is sent.
     */
    private void handleInit(InitArgs initArgs) {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            Intent intent = initArgs.intent;
            // The version code is written into the caller's own intent, so it reaches the service
            // with the init request.
            intent.putExtra(SDK_VERSION_NAME, SDK_VERSION_CODE);
            service.init(intent, mListener);
            Log.d(TAG, "service cancel command succeeded");
        } catch (RemoteException e) {
            Log.e(TAG, "init() failed", e);
            // As in every handler here, a RemoteException is turned into a listener error, here
            // code 23.
            mListener.onError(23);
        }
    }

    private void handleStartListening(Intent initArgs) {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            service.startListening(initArgs, mListener);
        } catch (RemoteException e) {
            Log.e(TAG, "startListening() failed", e);
            mListener.onError(5);
        }
    }

    private void handleUpdateLexicon(Intent initArgs) {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            // The update is sent only when the service accepts SDK_VERSION_CODE; otherwise the
            // listener gets error 15 and no update is asked for, and a RemoteException from either
            // call gives error 24.
            if (service.checkServerVersion(SDK_VERSION_CODE)) {
                service.updateLexicon(initArgs, mListener);
            } else {
                mListener.onError(15);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "updateLexicon() failed", e);
            mListener.onError(24);
        }
    }

    private void handleWritePcm(byte[] msg, int len) {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            // len is the value writePcm stored in arg1.
            service.writePcm(msg, len, mListener);
        } catch (RemoteException e) {
            Log.e(TAG, "writePcm() failed", e);
            mListener.onError(5);
        }
    }

    private void handleStopMessage() {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            service.stopListening(mListener);
        } catch (RemoteException e) {
            Log.e(TAG, "stopListening() failed", e);
            mListener.onError(5);
        }
    }

    private void handleCancelMessage() {
        IAsrService service = checkOpenConnection();
        if (service == null) {
            return;
        }
        try {
            service.cancel(mListener);
        } catch (RemoteException e) {
            Log.e(TAG, "cancel() failed", e);
            mListener.onError(5);
        }
    }

    /**
     * init a session
     *
     * @param intent Intent carrying the session params
     * @param listener Listener to use for this speech session.
     */
    public void init(Intent intent, AsrListener listener) {
        // Order matters: the handlers must exist before connectToService, because a failed bind
        // reports an error through mListener and a successful one flushes queued requests to
        // mHandler. The init request then waits in the pending queue until the service connects,
        // or is dropped if binding failed.
        initHandler(listener);
        connectToService();
        putMessage(Message.obtain(mHandler, MSG_INIT, new InitArgs(intent, listener)));
    }

    /**
     * Starts listening for speech.
     *
     * @param intent Intent carrying the listening params
     */
    public void startListening(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent must not be null");
        }

        // Queued behind earlier requests, including init, so it reaches the service after them.
        putMessage(Message.obtain(mHandler, MSG_START, intent));
    }

    /**
     * Writes speech.
     *
     * @param msg audio buffer data from mic
     * @param len the Length of msg
     */
    public void writePcm(byte[] msg, int len) {
        // The length goes in arg1 with arg2 left at 0; the array itself rides in obj and is read
        // only when the worker thread reaches it, so the service gets its contents as they are at
        // that moment.
        putMessage(Message.obtain(mHandler, MSG_WRITE_PCM, len, 0, msg));

    }

    /**
     * Stops listening for speech.
     */
    public void stopListening() {
        // After destroy this request is dropped without a log, since putMessage finds neither a
        // service nor a connection.
        putMessage(Message.obtain(mHandler, MSG_STOP));
    }

    /**
     * If listening, cancels listening session.
     */
    public void cancel() {
        putMessage(Message.obtain(mHandler, MSG_CANCEL));
    }

    /**
     * Only logs that the engine requests permissions itself.
     *
     * @deprecated the engine requests permissions by itself
     */
    @Deprecated
    public void startPermissionRequestForEngine() {
        Log.e(TAG, "permission will request by engine self");
    }

    /**
     * Update short term lexicon.
     *
     * @param intent Param for update lexicon
     */
    public void updateLexicon(Intent intent) {
        // The null check happens here on the caller's thread, before anything is queued.
        if (intent == null) {
            throw new IllegalArgumentException("intent must not be null");
        }
        Message message = Message.obtain(mHandler, MSG_UPDATE_LEXICON, intent);
        putMessage(message);
    }

    /**
     * destroy the session
     */
    @Override
    public void destroy() {
        // The worker thread is quit first so no queued request reaches the service during
        // teardown; cancel and destroy are then called directly on the calling thread.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandler = null;
        if (mService != null) {
            try {
                // A RemoteException from either call is swallowed so that super.destroy still
                // unbinds.
                mService.cancel(mListener);
                mService.destroy(mListener);
            } catch (RemoteException e) {
            }
        }
        // Any callback InternalHandle still dispatches after this stops at its null listener
        // check.
        if (mInternalHandle != null) {
            mInternalHandle.asrListener = null;
        }
        super.destroy();
    }
}
