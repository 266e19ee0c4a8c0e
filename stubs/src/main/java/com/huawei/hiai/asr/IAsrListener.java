// Stand-in for the Huawei HiAI speech service's callback interface.
package com.huawei.hiai.asr;

import android.os.Binder;
import android.os.Bundle;

public interface IAsrListener {
    void onInit(Bundle params);

    void onBeginningOfSpeech();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onEndOfSpeech();

    void onError(int error);

    void onResults(Bundle results);

    void onPartialResults(Bundle partialResults);

    void onEnd();

    void onLexiconUpdated(String name, int error);

    void onEvent(int eventType, Bundle params);

    void onRecordStart();

    void onRecordEnd();

    /** Base of the listener the recogniser hands to the service. */
    abstract class Stub extends Binder implements IAsrListener {
    }
}
