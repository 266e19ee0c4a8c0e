// Stand-in for the Huawei HiAI speech recogniser listener.
package com.huawei.hiai.asr;

import android.os.Bundle;

public interface AsrListener {
    void onInit(Bundle params);

    void onBeginningOfSpeech();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onEndOfSpeech();

    void onError(int error);

    /** "results_recognition": JSON {"result": [{"word": ..., "confidence": ...}]}. */
    void onResults(Bundle results);

    void onPartialResults(Bundle partialResults);

    void onEnd();

    void onLexiconUpdated(String name, int error);

    void onEvent(int eventType, Bundle params);
}
