// Stand-in for the Huawei HiAI speech engine's service: no microphone here; what "was heard" is set by the phone stand-in.
package com.huawei.hiai.asr;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone stand-in binds this for the action "com.huawei.hiai.asr.service.IAsrService" of
 * package "com.huawei.hiai" and sets the words the user says with {@link #setHeardText}. Each
 * listening session then ends with those words as its result, or with ERROR_NO_MATCH when none
 * were set.
 */
public class AsrService extends IAsrService.Stub {
    /** Nothing was heard that could be recognised. */
    public static final int ERROR_NO_MATCH = 7;

    private static volatile String heardText;

    /** What the user says into the (missing) microphone from now on; null for silence. */
    public static void setHeardText(String text) {
        heardText = text;
    }

    @Override
    public void init(Intent params, IAsrListener listener) {
        listener.onInit(new Bundle());
    }

    @Override
    public void startListening(Intent params, IAsrListener listener) {
        String text = heardText;
        if (text == null || text.isEmpty()) {
            listener.onError(ERROR_NO_MATCH);
            return;
        }
        listener.onBeginningOfSpeech();
        // what is heard so far comes word by word, then the whole as the result
        String partial = "";
        for (String word : text.split(" ")) {
            partial = partial.isEmpty() ? word : partial + " " + word;
            Bundle heard = new Bundle();
            heard.putString("results_partial", resultJson(partial));
            listener.onPartialResults(heard);
        }
        listener.onEndOfSpeech();
        Bundle results = new Bundle();
        results.putString("results_recognition", resultJson(text));
        listener.onResults(results);
        listener.onEnd();
    }

    @Override
    public void startVoiceDetect(Intent params, IAsrListener listener) {
        startListening(params, listener);
    }

    /** The session already ended when it started: there is nothing to stop. */
    @Override
    public void stopListening(IAsrListener listener) {
    }

    @Override
    public void cancel(IAsrListener listener) {
    }

    @Override
    public void cancelVoiceDetect(IAsrListener listener) {
    }

    @Override
    public void destroy(IAsrListener listener) {
    }

    /** Sound from the app is not listened to: the words come from setHeardText. */
    @Override
    public void writePcm(byte[] data, int length, IAsrListener listener) {
    }

    /** There is no lexicon to change; the update is accepted. */
    @Override
    public void updateLexicon(Intent params, IAsrListener listener) {
        listener.onLexiconUpdated(null, 0);
    }

    @Override
    public boolean checkServerVersion(int sdkVersion) {
        return true;
    }

    private static String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("word", text).put("confidence", 1.0);
            return new JSONObject().put("result", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
