/*
 * Drives the speech recognizer against an in-process speech service under Robolectric. The shadow
 * application routes a bind to the named component onto a test AsrService object. The recognizer
 * is created from the application and initialised with a listener, and each startListening is
 * answered by that service using the text set beforehand through its static setter. The listener
 * stores what arrives in this test's fields, and waitFor polls those fields while idling the main
 * looper, because the answers arrive only after posted work runs. The calls run in the order
 * create, init, startListening as often as needed, then destroy.
 */
package com.huawei.hiai.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Voice input: the bound speech service's words reach the listener, and silence is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsrRecognizerTest {
    /**
     * Last results bundle handed to the listener. It stays null until one arrives, and it is reset
     * between the two rounds so the silent round can prove that no result came.
     */
    private Bundle results;
    /**
     * Boxed so that null means no error has arrived yet, which is the condition waitFor checks.
     */
    private Integer error;

    @Test
    public void heardWordsArriveAsResultsAndSilenceAsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this mapping, a bind to the component would reach no service under Robolectric;
        // with it, the bind connects to this AsrService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.huawei.hiai", "AsrService"), new AsrService());
        AsrRecognizer recognizer = AsrRecognizer.createAsrRecognizer(app);
        recognizer.init(new Intent(), new Listener());

        // The heard text must be set before startListening so the service has words to return in
        // this round.
        AsrService.setHeardText("insert a table");
        recognizer.startListening(new Intent());
        waitFor(() -> results != null);
        // The bundle holds a JSON string under results_recognition; the recognised phrase is the
        // word field of the first entry of its result array.
        JSONObject json = new JSONObject(results.getString("results_recognition"));
        assertEquals("insert a table", json.getJSONArray("result").getJSONObject(0).getString("word"));

        // Cleared so that assertNull below can show the silent round produced no results at all.
        results = null;
        // A null heard text plays the part of silence, which the service answers with
        // ERROR_NO_MATCH instead of results.
        AsrService.setHeardText(null);
        recognizer.startListening(new Intent());
        waitFor(() -> error != null);
        assertEquals(AsrService.ERROR_NO_MATCH, (int) error);
        assertNull(results);
        recognizer.destroy();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s in all), and idles the main looper on each
     * turn so posted callbacks reach the listener. On timeout it returns quietly, and the
     * assertions that follow then fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only results and errors are recorded in the outer test's fields; the other callbacks stay
     * empty because the test checks none of them.
     */
    private class Listener implements AsrListener {
        @Override
        public void onResults(Bundle bundle) {
            results = bundle;
        }

        @Override
        public void onError(int code) {
            error = code;
        }

        @Override
        public void onInit(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onLexiconUpdated(String name, int code) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
