/*
 * Wraps a speech recognizer for one Activity and hands its text to an OnAsrListener. The
 * constructor asks for microphone permission and creates a tree of working directories under the
 * temp path. It then builds a recognizer with source type 1, but only if the engine package passes
 * isSupportAsr. startRecord clears the auto-test flag and posts DELAYED_START_RECORD to mHandler,
 * which starts listening or rebuilds the engine first. Engine callbacks reach the shared
 * MyAsrListener, which updates mIsRunning and forwards start, partial and final text. After
 * onDestroy the recognizer field is null, so the null-checked start, stop and cancel calls do
 * nothing.
 */
package com.synolin.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hiai.asr.AsrListener;
import com.huawei.hiai.asr.AsrRecognizer;

import emo.main.SystemConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsrUtil {

    /**
     * onStart fires at beginning of speech, onProcess with partial text and onResult with final
     * text. Text is the concatenated "word" fields, or an empty string when the JSON cannot be
     * parsed.
     */
    public interface OnAsrListener{
        void onStart();
        void onProcess(String text);
        void onResult(String text);
    }

    private static final String TAG = "AsrUtil";
    private Activity mActivity;
    private AsrRecognizer mAsrRecognizer;
    private OnAsrListener mAsrListener;
    /**
     * Set true on beginning of speech and on partial results, and false on end of speech, end,
     * error and final results; isRunning reads it.
     */
    private boolean mIsRunning;
    /**
     * Starts true, and only startRecord sets it false; handleInitEngine runs its file-based pass
     * only while it is true.
     */
    private boolean isAutoTest = true;
    /**
     * When this or isWritePcm is true, DELAYED_START_RECORD destroys and rebuilds the engine
     * instead of listening right away; END_AUTO_TEST clears both.
     */
    private boolean isAutoTestEnd = false;
    private boolean isWritePcm = false;
    private int count = 0;
    private MyAsrListener mMyAsrListener = new MyAsrListener();
    private List<String> pathList = new ArrayList<>();
    /**
     * These paths nest as base, then files, then test, result and pcm under files; makeResDir
     * relies on that parent-first order.
     */
    private String TEST_HIAI_PATH = SystemConfig.USER_TEMP_PATH + "/com.huawei.hiai";
    private String TEST_FILES_PATH = SystemConfig.USER_TEMP_PATH + "/com.huawei.hiai/files";
    private String TEST_FILE_PATH = SystemConfig.USER_TEMP_PATH + "/com.huawei.hiai/files/test";
    private String TEST_RESULT_FILE_PATH = SystemConfig.USER_TEMP_PATH + "/com.huawei.hiai/files/result";
    private String TEST_PCM_PATH = SystemConfig.USER_TEMP_PATH + "/com.huawei.hiai/files/pcm";

    private static final int END_AUTO_TEST = 0;
    private static final int INIT_ENGINE = 1;
    private static final int DELAYED_START_RECORD = 4;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds AsrUtil. Every engine
     * start and restart here runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case INIT_ENGINE:
                    handleInitEngine();
                    break;
                case END_AUTO_TEST:
                    // Rebuilds with source type 1, as the constructor does, and listens at once.
                    // Clearing both flags afterwards makes the next DELAYED_START_RECORD take the
                    // direct path.
                    initEngine(1);
                    startListening(-1, null);
                    isAutoTestEnd = false;
                    isWritePcm = false;
                    break;
                case DELAYED_START_RECORD:
                    // With a flag set, the old engine is destroyed and END_AUTO_TEST follows 300
                    // ms later to re-init and listen. Otherwise it listens on the current
                    // recognizer with no file.
                    if (isAutoTestEnd || isWritePcm) {
                        if (null != mAsrRecognizer){
                            mAsrRecognizer.destroy();
                        }
                        mHandler.sendEmptyMessageDelayed(END_AUTO_TEST, 300);
                    } else {
                        startListening(-1, null);
                    }
                    break;
            }
        }
    };

    public AsrUtil(Activity activity){
        mActivity = activity;
        requestPermission();
        makeResDir();
        if (isSupportAsr(activity)) {
            initEngine(1);
        } else {
            Log.e(TAG, "not support asr!");
        }
    }

    /**
     * Runs only in auto-test mode: builds a file-source engine (type 2) and feeds it pathList
     * entry count, which must exist or get throws IndexOutOfBoundsException.
     */
    private void handleInitEngine() {
        if (isAutoTest) {
            initEngine(2);
            Log.d(TAG, "handleMessage: " + count + " path :" + pathList.get(count));
            startListening(2, pathList.get(count));
        }
    }

    private void destroyEngine(){
        Log.d(TAG, "destroyEngine() ");
        if (null != mAsrRecognizer) {
            mAsrRecognizer.destroy();
        }
    }

    /**
     * Creates a new recognizer on each call and passes srcType as "audio_src_type"; callbacks
     * always go to mMyAsrListener. If creation returns null the field becomes null, and later
     * engine calls are skipped.
     */
    private void initEngine(int srcType){
        Log.d(TAG, "initEngine() ");
        mAsrRecognizer = AsrRecognizer.createAsrRecognizer(mActivity);
        Intent initIntent = new Intent();
        initIntent.putExtra("audio_src_type", srcType);
        if (null != mAsrRecognizer) {
            mAsrRecognizer.init(initIntent, mMyAsrListener);
        }
    }
    /**
     * Returns false for a null activity or when the package is not installed. Otherwise it returns
     * true only when versionCode is strictly greater than the fixed threshold.
     */
    public static boolean isSupportAsr(Activity context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManger = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManger.getPackageInfo("com.huawei.hiai", 0);
            Log.d(TAG, "Engine versionName: " + packageInfo.versionName + " ,versionCode: " + packageInfo.versionCode);
            return packageInfo.versionCode > 801000300;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * mkdir makes one level at a time, so parents are checked and created before their children.
     * Existing directories are left alone and failed mkdir results are ignored.
     */
    private void makeResDir() {
        File mFile = new File(TEST_HIAI_PATH);
        File mFile1 = new File(TEST_FILES_PATH);
        File mFile2 = new File(TEST_FILE_PATH);
        File mFile3 = new File(TEST_RESULT_FILE_PATH);
        File mFile4 = new File(TEST_PCM_PATH);
        if (!mFile.exists()) {
            mFile.mkdir();
        }
        if (!mFile1.exists()) {
            mFile1.mkdir();
        }
        if (!mFile2.exists()) {
            mFile2.mkdir();
        }
        if (!mFile3.exists()) {
            mFile3.mkdir();
        }
        if (!mFile4.exists()) {
            mFile4.mkdir();
        }
        Log.d(TAG, "onCreate: "+TEST_FILE_PATH+"=="+TEST_RESULT_FILE_PATH+"=="+TEST_PCM_PATH);
    }

    private void requestPermission(){
        // The request is asynchronous, and its answer goes to the Activity with request code 0.
        // The constructor does not wait, so the engine may start before permission is granted;
        // that case reaches onError with code 9.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            //未授权，申请授权
            ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.RECORD_AUDIO}
                    , 0);
        }
    }

    private void reset() {
        cancelListening();
    }

    private void startListening(int srcType, String filePath) {
        Log.d(TAG, "startListening() src_type:" + srcType);
        Intent startIntent = new Intent();
        // Front and end silence waits are 4000 and 5000 ms, and the whole session times out at
        // 20000 ms. Callers passing -1 add no "file" extra.
        startIntent.putExtra("vad_front_wait_ms", 4000);
        startIntent.putExtra("vad_end_wait_ms", 5000);
        startIntent.putExtra("timeout_threshold_ms", 20000);
        // source type 2 recognizes audio from a file
        if (srcType == 2) {
            Log.d(TAG, "startListening() :filePath= " + filePath);
            startIntent.putExtra("file", filePath);
        }
        if (null != mAsrRecognizer) {
            mAsrRecognizer.startListening(startIntent);
        }
    }

    public void cancelListening(){
        Log.d(TAG, "cancelListening() ");
        if (null != mAsrRecognizer){
            mAsrRecognizer.cancel();
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Every engine callback goes through this one instance. Only the speech, result, error and
     * event callbacks change state; the rest just log.
     */
    private class MyAsrListener implements AsrListener {
        @Override
        public void onInit(Bundle params) {
            Log.d(TAG, "onInit() called with: params = [" + params + "]");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "onBufferReceived() called with: buffer = [" + buffer + "]");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.d(TAG, "onRmsChanged() called with: rmsdB = [" + rmsdB + "]");
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "onBeginningOfSpeech() called");
            mIsRunning = true;
            if (null != mAsrListener){
                mAsrListener.onStart();
            }
        }

        @Override
        public void onEndOfSpeech() {
            mIsRunning = false;
            Log.d(TAG, "onEndOfSpeech: ");
        }

        @Override
        public void onEnd() {
            mIsRunning = false;
        }

        @Override
        public void onError(int error) {
            mIsRunning = false;
            Log.d(TAG, "onError() called with: error = [" + error + "]");
            // Error 0 still clears mIsRunning but shows nothing.
            if(error == 0){
                return;
            }
            // 9: microphone permission denied
            if (error == 9) {
                Toast.makeText(mActivity, "请在设置中打开麦克风权限!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onResults(Bundle results) {
            Log.d(TAG, "onResults() called with: results = [" + results + "]");
            mIsRunning = false;
            if (null != mAsrListener){
                // Final results are read under "results_recognition", while partial ones below use
                // "results_partial"; both go through getOnResult.
                mAsrListener.onResult(getOnResult(results, "results_recognition"));
            }
        }

        @Override
        public void onLexiconUpdated(String name, int error) {

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            mIsRunning = true;
            Log.d(TAG, "onPartialResults() called with: partialResults = [" + partialResults + "]");
            if (null != mAsrListener){
                mAsrListener.onProcess(getOnResult(partialResults, "results_partial"));
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d(TAG, "onEvent() called with: eventType = [" + eventType + "], params = [" + params + "]");
            // Event type 4 cancels the current session through reset.
            if (eventType == 4) {
                reset();
            }
        }

        /**
         * Parses a JSON object whose "result" array holds objects with "word" and "confidence",
         * and appends the words in order; confidence is only logged. For example,
         * [{"word":"ab",...},{"word":"c",...}] yields "abc". On JSONException it returns whatever
         * was appended before the failure, possibly "".
         */
        private String getOnResult(Bundle mBundle, String mKey) {
            Log.d(TAG, "getOnResult() called with: getOnResult = [" + mBundle + "]");
            String strJson = mBundle.getString(mKey);
            StringBuilder strGramma = new StringBuilder();
            try {
                JSONArray array = new JSONObject(strJson).getJSONArray("result");
                for (int ii = 0; ii < array.length(); ++ii) {
                    String resultStr = array.getJSONObject(ii).getString("word");
                    double confidence = array.getJSONObject(ii).getDouble("confidence");
                    strGramma.append(resultStr);
                    Log.d(TAG, "asr_engine: result str " + resultStr);
                    Log.d(TAG, "asr_engine: confidence " + String.valueOf(confidence));
                }
                Log.d(TAG, "getOnResult: "+strGramma.toString());
            } catch (JSONException ex) {
                Log.w(TAG, "JSONException: " + ex.toString());
            }
            return strGramma.toString();
        }
    }

    /**
     * Destroys the engine, then nulls the field so every later call takes its null branch.
     */
    public void onDestroy(){
        destroyEngine();
        mAsrRecognizer = null;
    }

    public void setOnAsrListener(OnAsrListener asrListener){
        mAsrListener = asrListener;
    }

    public void startRecord(){
        Log.d(TAG, "startRecord() ");
        isAutoTest = false;
        // Only posts the message, so listening starts later on the handler's thread, not inside
        // this call.
        mHandler.sendEmptyMessage(DELAYED_START_RECORD);
    }

    /**
     * Unlike cancelListening, this calls the engine's stopListening on the current session.
     */
    public void stopListening() {
        Log.d(TAG, "stopListening() ");
        if (null != mAsrRecognizer){
            mAsrRecognizer.stopListening();
        }
    }
}
