/*
 * Detects face attributes in a bitmap and returns them either as a list of FaceAttributesInfo or
 * as a JSONObject, through two public entry points. The static sPluginServiceFlag chooses the
 * backend. When it is set, the Frame entry point delegates to detectNew, which calls the
 * VisionImage entry point, and that method runs the plugin engine with a Bundle and a callback
 * stub. When it is clear, the VisionImage entry point delegates to detectOld, which wraps the
 * bitmap in a Frame and calls the Frame entry point, and that method queries the service directly.
 * Neither route loops back. mAttributeConfiguration decides whether the plugin runs through
 * mEngine or through reflection, and mFaceAttributeConfiguration supplies the parameters for the
 * service route.
 */
package com.huawei.hiai.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.face.FaceAttributeConfiguration;
import com.huawei.hiai.vision.visionkit.face.FaceAttributesInfo;
import com.huawei.hiai.vision.visionkit.face.FaceConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Face Attributes detector.
 */
public class FaceAttributesDetector extends VisionBase {
    /**
     * Tag
     */
    private static final String TAG = "FaceAttributesDetector";

    /**
     * Minimum height
     */
    private static final int MIN_HEIGHT = 64;

    /**
     * Minimum width
     */
    private static final int MIN_WIDTH = 64;

    /**
     * Maximum size
     */
    private static final int MAX_SIZE = 12600000;

    /**
     * Face attribute configuration
     */
    private FaceAttributeConfiguration mAttributeConfiguration = new FaceAttributeConfiguration.Builder().build();

    /**
     * FaceConfiguration
     */
    private FaceConfiguration mFaceAttributeConfiguration;

    /**
     * Constructor
     *
     * @param ctx the input context(FaceAttributesDetector)
     */
    public FaceAttributesDetector(Context ctx) {
        super(ctx);
    }

    // Check whether visionimage is right
    private int checkVisionImage(VisionImage image) {
        // Returns 210 when the image passes, 201 when it is null or has no bitmap, and 200 when it
        // is too small. VisionImage.getBitmap falls back to getBitmapFromBytes, which returns
        // null, so images built only from a byte array or buffer get 201.
        if (image == null || image.getBitmap() == null) {
            CVLog.e(TAG, "Input frame or bitmap is null");
            return 201;
        }

        int height = image.getBitmap().getHeight();
        int width = image.getBitmap().getWidth();
        // Both limits are 64, so a 100x50 bitmap fails on its height and returns 200, without
        // logging.
        if (width < MIN_HEIGHT || height < MIN_WIDTH) {
            return 200;
        }
        return 210;
    }

    /**
     * Detect use plugin interface
     *
     * @param frame (Contains the input bitmap)
     * @return JSONObject(the result info)
     */
    private JSONObject detectNew(Frame frame) {
        // Runs the VisionImage path synchronously (list given, callback null). It packs the
        // outcome under the same keys that convertResult and convertResultEx read.
        List<FaceAttributesInfo> faceEmotionList = new ArrayList<FaceAttributesInfo>(0);
        int status = detectFaceAttributes(VisionImage.fromBitmap(frame.getBitmap()), faceEmotionList, null);
        if (status == 0) {
            JSONObject jsonEmotions = new JSONObject();
            Gson gson = getGson();
            try {
                jsonEmotions.put("resultCode", status);
                if (faceEmotionList.size() > 0) {
                    // The first face goes under face_attributes and the whole list under
                    // face_emotion_attributes. An empty list yields a JSONObject holding only
                    // resultCode 0.
                    jsonEmotions.put("face_attributes", gson.toJson(faceEmotionList.get(0)));
                    jsonEmotions.put("face_emotion_attributes", gson.toJson(faceEmotionList));
                }
                return jsonEmotions;
            } catch (JSONException e) {
                CVLog.e(TAG, "convert json error");
                return assemblerResultCode(101);
            }
        }
        // A non-zero status, for example 200 from the size check, is wrapped by
        // assemblerResultCode.
        return assemblerResultCode(status);
    }

    /**
     * Detect face with interface of previous version
     *
     * @param visionImage the vision Image
     * @param list        the face emotion list which is for storage of results
     * @param callback    the callback function (for async) or null (for sync)
     * @return back of result
     */
    private int detectOld(VisionImage visionImage, List<FaceAttributesInfo> list,
            VisionCallback<List<FaceAttributesInfo>> callback) {
        // Reached only when the plugin flag is clear. The Frame overload then takes its service
        // branch, so control does not come back here.
        Frame frame = new Frame();
        frame.setBitmap(visionImage.getBitmap());
        JSONObject jsonResult = detectFaceAttributes(frame, null);

        int resultCode = getResultCode(jsonResult);
        if (resultCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + resultCode);
            if (callback != null) {
                callback.onError(resultCode);
            }
            return resultCode;
        }

        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        List<FaceAttributesInfo> result = convertResultEx(jsonResult);
        // The list may be null when only a callback was supplied. When both are given, the same
        // results go to the list and to the callback.
        if (list != null) {
            list.addAll(result);
        }
        if (callback != null) {
            callback.onResult(result);
        }
        return resultCode;
    }

    /**
     * To recycle bitmap of engine
     *
     * @param bitmap the input bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Check parameter of frame of visionKit
     *
     * @param frame (Frame that checked)
     * @return the check ID(Integer)
     */
    @Override
    public int checkFrame(Frame frame) {
        // A base result other than 210 is returned as is. This includes 211, which
        // detectFaceAttributes(Frame) treats as acceptable and answers by using the frame's target
        // bitmap, so 211 also skips the size check below.
        int checkResult = super.checkFrame(frame);
        if (210 != checkResult) {
            return checkResult;
        }

        // check width,height
        int height = frame.getBitmap().getHeight();
        int width = frame.getBitmap().getWidth();
        if (width < MIN_HEIGHT || height < MIN_WIDTH) {
            CVLog.e(TAG, "check input: input image width or height < " + MIN_HEIGHT);
            return 200;
        }
        return 210;
    }

    /**
     * Converting results
     *
     * @param result the result for converting
     * @return FaceAttributesInfo(Instance of after converting)
     */
    public FaceAttributesInfo convertResult(JSONObject result) {
        // Parses the face_attributes string as one FaceAttributesInfo. It returns null for a null
        // input, a missing key or a JSONException.
        if (result == null) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        }

        if (!result.has("face_attributes")) {
            CVLog.e(TAG, "convertResult no docdetect result ");
            return null;
        }

        Gson gson = getGson();
        try {
            FaceAttributesInfo face = gson.fromJson(result.getString("face_attributes"), FaceAttributesInfo.class);
            return face;
        } catch (JSONException e) {
            CVLog.e(TAG, "convertResult json error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Converting results
     *
     * @param result the result for converting
     * @return InfoList(List of after converting)
     */
    public List<FaceAttributesInfo> convertResultEx(JSONObject result) {
        if (result == null) {
            CVLog.e(TAG, "convertResult object is null ");
            return null;
        }

        // The list key takes precedence. Failing that, a single face_attributes object is wrapped
        // in a one-element list, and otherwise null is returned.
        if (result.has("face_emotion_attributes")) {
            CVLog.d(TAG, "convertResult face emotion attribute result " + "face_emotion_attributes");
            Gson gson = getGson();
            try {
                List<FaceAttributesInfo> faceList =
                        gson.fromJson(result.getString("face_emotion_attributes"),
                                new TypeToken<List<FaceAttributesInfo>>() {}.getType());
                return faceList;
            } catch (JSONException e) {
                CVLog.e(TAG, "convertResult json error: " + e.getMessage());
                return null;
            }
        } else if (result.has("face_attributes")) {
            FaceAttributesInfo faceAttributes = convertResult(result);
            if (faceAttributes != null) {
                List<FaceAttributesInfo> faceList = new ArrayList<FaceAttributesInfo>(0);
                faceList.add(faceAttributes);
                return faceList;
            }
        }

        CVLog.d(TAG, "convertResult no docdetect result " + "face_emotion_attributes");

        return null;
    }

    /**
     * Detect face attribute
     *
     * @param visionImage (containing a single face)
     * @param list        (to store results)
     * @param callback    (the callback)
     * @return the result status
     */
    public int detectFaceAttributes(VisionImage visionImage, List<FaceAttributesInfo> list,
            VisionCallback<List<FaceAttributesInfo>> callback) {
        CVLog.d(TAG, "doDetectFaceAttributes");

        // At least one place to deliver results is required, or 201 is returned before any image
        // checks.
        if (list == null && callback == null) {
            return 201;
        }
        // check image parameters
        int checkR = checkVisionImage(visionImage);
        if (210 != checkR) {
            return checkR;
        }

        // The bitmap is fetched before the backend is chosen, but only the prepare-failure branch
        // below recycles it.
        Bitmap bitmap = getTargetBitmap(visionImage);

        if (!sPluginServiceFlag) {
            return detectOld(visionImage, list, callback);
        }

        int statusCode = prepare();
        if (statusCode != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + statusCode);
            recycleBitmap(bitmap);
            return statusCode;
        }
        // With a callback the run is asynchronous. The method returns 700 right after starting it,
        // and results arrive only through the callback.
        boolean isAnsyc = (callback != null) ? true : false;
        final Lock callbackLock = new ReentrantLock();
        final Condition condition = callbackLock.newCondition();
        final List<FaceAttributesInfo> asyncResults = new ArrayList<>(0);
        // The sentinel -1 means no answer yet, and the stub overwrites it with 0 or an error code.
        // A one-element array lets the anonymous stub write a value that the enclosing method
        // reads.
        final int[] resultCodeArr = {-1};
        final IHiAIVisionCallback mIVisionCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onError(int statusCode) throws RemoteException {
                CVLog.d(TAG, "onError");


                resultCodeArr[0] = statusCode;

                // In asynchronous mode the error goes straight to the caller's callback. Otherwise
                // the waiting thread is woken and reads the code from resultCodeArr.
                if (isAnsyc) {
                    callback.onError(statusCode);
                } else {
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onResult(Bundle extras) throws RemoteException {
                CVLog.d(TAG, "onResult");

                // The service delivers the faces as a JSON list under fa_json. In asynchronous
                // mode the callback receives asyncResults itself, the same list object filled
                // here.
                String jsonSet = extras.getString("fa_json");
                List<FaceAttributesInfo> faceEmotionList =
                        GsonUtil.getGson().fromJson(jsonSet, new TypeToken<List<FaceAttributesInfo>>() {}.getType());

                asyncResults.addAll(faceEmotionList);
                resultCodeArr[0] = 0;
                if (isAnsyc) {
                    callback.onResult(asyncResults);
                } else {
                    CVLog.d(TAG, "lock onResult");
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        CVLog.d(TAG, "unlock onResult");
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
            }
        };

        Bundle extras = new Bundle();
        extras.putParcelable("bitmap_input", bitmap);
        try {
            // Process mode 1 calls mEngine.run directly, where a failure surfaces as
            // RemoteException. Any other mode invokes a method named run through mReflect with the
            // same Bundle and stub, where failures surface as ReflectiveOperationException.
            if (mAttributeConfiguration.getProcessMode() == 1) {
                CVLog.e(TAG, "out mode detect");
                mEngine.run(extras, mIVisionCallback);
            } else {
                CVLog.d(TAG, "in mode detect");
                mReflect.call("run", Bundle.class, Object.class).invoke(extras, mIVisionCallback);
            }
        } catch (RemoteException e) {
            // Failures to start the run are logged and recorded as 101, so a synchronous caller
            // does not wait below and returns that code.
            CVLog.e(TAG, "out-built run error" + e.getMessage());
            resultCodeArr[0] = 101;
        } catch (ReflectiveOperationException e) {
            CVLog.e(TAG, "mix-built run error" + e.getMessage());
            resultCodeArr[0] = 101;
        }
        if (!isAnsyc) {
            callbackLock.lock();
            try {
                // The total wait is capped at 5000 ms. awaitNanos returns the time left, so the
                // loop survives spurious wakeups. If the stub answered, or the run failed with
                // 101, before the lock was taken, the loop never waits. If time runs out, the
                // value stays -1, and that -1 is what the method returns further down.
                long remainingNanos = TimeUnit.MILLISECONDS.toNanos(5000);
                while (resultCodeArr[0] == -1 && remainingNanos > 0) {
                    remainingNanos = condition.awaitNanos(remainingNanos);
                }
            } catch (InterruptedException e) {
                CVLog.e(TAG, "time out for running");
                // An interrupt while waiting returns 102, though the log message speaks of a
                // timeout.
                return 102;
            } finally {
                CVLog.d(TAG, "unlock in Sync mod");
                callbackLock.unlock();
            }
        } else {
            return 700;
        }
        if (resultCodeArr[0] == 0) {
            // The list is non-null here: synchronous mode means callback is null, and the guard at
            // the top rejected a null list with a null callback.
            list.addAll(asyncResults);
            CVLog.d(TAG, "get result");
        } else {
            return resultCodeArr[0];
        }
        return 0;
    }

    /**
     * Detect face attribute
     *
     * @param frame    (Frame that was inputted)
     * @param callback (The set callback function)
     * @return status (whether success)
     */
    public JSONObject detectFaceAttributes(Frame frame, IVisionCallback callback) {
        CVLog.d(TAG, "detectFaceAttributes");

        // A check result of 211 selects frame.getTargetBitmap(), 210 selects the original bitmap,
        // and any other code is returned wrapped as JSON.
        int checkResult = checkFrame(frame);

        Bitmap bitmap = null;
        if (checkResult == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (checkResult == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(checkResult);
        }

        int statusCode = prepare();
        if (statusCode != 0) {
            CVLog.e(TAG, "Can't start engine, try restart app, status " + statusCode);
            // The base helper receives both the frame and the bitmap chosen above, and every exit
            // after this point calls it.
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(statusCode);
        }

        // The plugin route re-enters through detectNew, which works on frame.getBitmap() rather
        // than the bitmap chosen above, and this branch does not call recyclerBitmap.
        if (sPluginServiceFlag) {
            return detectNew(frame);
        }

        try {
            Feature feature = new Feature();
            // The detect type equals getEngineType(). The parameters are
            // mFaceAttributeConfiguration serialized by Gson, which is null until
            // setFaceAttributeConfiguration is called.
            feature.addDetectType(131090);
            feature.setParameters(getGson().toJson(mFaceAttributeConfiguration));
            AnnotateResult annotateResult = service.visionDetectImage(bitmap, feature, callback);
            if (annotateResult == null || annotateResult.getResult() == null) {
                CVLog.e(TAG, "detect error: result is null");
                recyclerBitmap(frame, bitmap);
                return assemblerResultCode(101);
            }
            recyclerBitmap(frame, bitmap);
            // The service's result string becomes the JSONObject that detectOld passes to
            // getResultCode and convertResultEx.
            return new JSONObject(annotateResult.getResult());
        } catch (RemoteException e) {
            CVLog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            CVLog.e(TAG, "convert json error: " + e.getMessage());
        }

        recyclerBitmap(frame, bitmap);
        // Reached after a RemoteException or JSONException. Both are reported as 101 once the
        // bitmap is recycled.
        return assemblerResultCode(101);
    }

    /**
     * Gets the interface ID
     *
     * @return the api ID
     */
    @Override
    protected int getAPIID() {
        // The same ID is used for the plugin request built in getPluginRequest.
        return 658453;
    }

    /**
     * Gets the pagagram(FaceAttributeConfiguration)
     *
     * @return configuration for face detection (FaceAttributeConfiguration)
     */
    @Override
    public FaceAttributeConfiguration getConfiguration() {
        return mAttributeConfiguration;
    }

    /**
     * Gets the engineType for face attribute
     *
     * @return the engine type
     */
    @Override
    public int getEngineType() {
        return 131090;
    }

    /**
     * Gets the maximum pixel limit of the input image
     *
     * @return maximum pixel count (Integer number)
     */
    @Override
    protected int getPicelLimit() {
        return MAX_SIZE;
    }

    /**
     * Generate plugin request for restart action
     *
     * @return the plugin requests instance
     */
    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A one-element list whose request carries the same ID that getAPIID returns.
        PluginRequest apiRequest = new PluginRequest(658453);
        List<PluginRequest> apiList = new ArrayList(1);
        apiList.add(apiRequest);
        return apiList;
    }

    /**
     * Set params for FaceAttributeConfiguration
     *
     * @param configuration (Inputted FaceAttributeConfiguration)
     */
    public void setConfiguration(FaceAttributeConfiguration configuration) {
        // The process mode is read from this object on every plugin-route detect call, so a
        // replacement takes effect on the next call.
        mAttributeConfiguration = configuration;
    }

    /**
     * Set params for FaceConfiguration
     *
     * @param configuration (Inputted FaceConfiguration)
     */
    public void setFaceAttributeConfiguration(FaceConfiguration configuration) {
        // Read only by the service route of detectFaceAttributes(Frame), where it is serialized as
        // the Feature parameters.
        mFaceAttributeConfiguration = configuration;
    }
}
