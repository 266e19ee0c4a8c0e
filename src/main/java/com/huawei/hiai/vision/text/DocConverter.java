/*
 * Runs a staged document conversion on the engine and reports each stage to a SlideCallback.
 * detectSlide checks its inputs and calls prepare(), then builds a parameter bundle from the
 * current configuration plus the input bitmap and its size. It hands that bundle and an
 * IHiAIVisionCallback stub to mEngine.run and then blocks on a CompletableFuture. The stub
 * dispatches on "convert_state" and forwards stages 1 to 4 to the matching SlideCallback method.
 * Only the stage-4 result, a null bundle or an engine error completes the future.
 * setVisionConfiguration replaces the configuration that both detectSlide and getConfiguration
 * read, so a new configuration applies from the next call.
 */
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.DocConverterConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public class DocConverter extends VisionBase {
    private static final String TAG = "DocConverter";

    /**
     * Default configuration from an empty builder; its getParam() bundle is read on every
     * detectSlide call, and setVisionConfiguration swaps it out.
     */
    private DocConverterConfiguration mVisionConfiguration = new DocConverterConfiguration.Builder().build();

    public DocConverter(Context context) {
        super(context);
    }

    /**
     * Returns 201 without calling back when callback is null. Returns 201 and also calls onError
     * when the image is null. Otherwise blocks until the stage-4 result or an engine error arrives
     * and returns its result or error code.
     */
    public int detectSlide(VisionImage visionInputImg, final SlideCallback callback) {
        HiAILog.d(TAG, "convert doc");
        if (callback == null) {
            HiAILog.e(TAG, "input is invalid");
            return 201;
        }
        if (visionInputImg == null) {
            HiAILog.e(TAG, "image is null!");
            callback.onError(201);
            return 201;
        }
        // mEngine is used further down, so a non-zero status from prepare() is reported to the
        // callback and returned before any engine call.
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            callback.onError(status);
            return status;
        }
        // Only the stage-4 result or an engine error completes this future, so the call returns
        // after text recognition or an error, not after the earlier stages.
        final CompletableFuture<Integer> future = new CompletableFuture<>();
        IHiAIVisionCallback visionCallback = new IHiAIVisionCallback.Stub() {
            @Override
            public void onError(int i) throws RemoteException {
                HiAILog.e(TAG, "onError: " + i);
                callback.onError(i);
                future.complete(i);
            }

            @Override
            public void onInfo(Bundle bundle) throws RemoteException {
                HiAILog.e(TAG, "onInfo");
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                Bitmap bitmap;
                Text text;
                int resultCode;
                // A null bundle cannot be dispatched, so it is treated as a failed run: the
                // callback gets 201 and the waiting caller is released with 201.
                if (bundle == null) {
                    callback.onError(201);
                    future.complete(201);
                    return;
                }
                switch (bundle.getInt("convert_state")) {
                    case 1:
                        ArrayList<Integer> detectCoordinates = bundle.getIntegerArrayList("docrefine_detect");
                        // Stage 1 coordinates that are missing or empty are reported as 101 to the
                        // SlideCallback only; the future stays open, and later stages can still
                        // arrive.
                        if (detectCoordinates == null || detectCoordinates.size() == 0) {
                            HiAILog.e(TAG, "get IntegerArrayList from bundle failed!");
                            callback.onError(101);
                            return;
                        } else {
                            // Stage 1 uses return rather than break, because nothing follows the
                            // switch.
                            DocCoordinates docCoordinates = DocCoordinates.toCoordinates(detectCoordinates);
                            callback.onDocDetect(docCoordinates);
                            return;
                        }
                    case 2:
                        bitmap = (Bitmap) bundle.getParcelable("docrefine_refine");
                        callback.onDocRefine(bitmap);
                        break;
                    case 3:
                        bitmap = (Bitmap) bundle.getParcelable("bitmap_output");
                        callback.onSuperResolution(bitmap);
                        break;
                    case 4:
                        text = Text.fromBundle(bundle);
                        callback.onTextRecognition(text);
                        // The text is delivered even when result_code is non-zero, so the
                        // SlideCallback can see both onTextRecognition and onError for the same
                        // run.
                        resultCode = bundle.getInt("result_code");
                        if (resultCode != 0) {
                            // This is the stub's own onError, which forwards the code and
                            // completes the future first; the complete call below then has no
                            // effect, because a CompletableFuture keeps its first value.
                            onError(bundle.getInt("result_code"));
                        }
                        future.complete(resultCode);
                        break;
                    default:
                        break;
                }
            }
        };
        Bitmap bitmap = getTargetBitmap(visionInputImg);
        Bundle paramBundle = mVisionConfiguration.getParam();
        paramBundle.putParcelable("bitmap_input", bitmap);
        // The engine gets the actual size of the bitmap it receives as fix_width and fix_height.
        paramBundle.putInt("fix_width", bitmap.getWidth());
        paramBundle.putInt("fix_height", bitmap.getHeight());
        try {
            mEngine.run(paramBundle, visionCallback);
            // future.get() has no timeout, so this thread waits until the stub completes the
            // future as described above.
            return future.get();
        } catch (RemoteException e) {
            HiAILog.e(TAG, "out-built run error" + e.getMessage());
            return 101;
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "ExecutionException");
            return 101;
        } catch (InterruptedException e) {
            HiAILog.e(TAG, "InterruptedException");
            return 101;
        }
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    public void setVisionConfiguration(DocConverterConfiguration config) {
        mVisionConfiguration = config;
    }

    @Override
    public int getEngineType() {
        return 196615;
    }

    @Override
    protected int getAPIID() {
        return 656465;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        // A single plugin request carrying this class's API id.
        PluginRequest request = new PluginRequest(getAPIID());
        int count = 1;
        List<PluginRequest> requestList = new ArrayList<PluginRequest>(count);
        requestList.add(request);
        return requestList;
    }
}
