/*
 * Detects tables in a bitmap through one of two engine paths, chosen by sPluginServiceFlag. With
 * the flag set, the VisionImage detect sends a parameter bundle from mVisionConfiguration through
 * getAsyncResult. It then either hands the Table to a VisionCallback or waits up to one minute on
 * a lock and condition that the engine callback signals. Without the flag, detect goes through
 * detectOld to the deprecated Frame-based detect, which sends mTableConfiguration as JSON to
 * service.visionDetectTexts and converts the "table_content" reply back into a Table. The two
 * detect methods cross over only on opposite flag values, so they never call each other in a loop.
 * The constructors and setters keep both configuration fields in step.
 */
package com.huawei.hiai.vision.text;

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
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.text.config.TableConfiguration;
import com.huawei.hiai.vision.visionkit.text.config.VisionTableConfiguration;
import com.huawei.hiai.vision.visionkit.text.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TableDetector extends VisionBase {
    private static final String TAG = TableDetector.class.getSimpleName();

    /**
     * Configuration for the non-plugin path; it also supplies the engine type returned by
     * getEngineType.
     */
    private TableConfiguration mTableConfiguration;

    /**
     * Configuration for the plugin path; it supplies the parameter bundle and the process mode.
     */
    private VisionTableConfiguration mVisionConfiguration;

    /**
     * Timeout for running, default 1min
     */
    private static final int MAX_DETECT_TIME = 1000 * 60;

    // For zooming picture
    private float mScaleX = 1.0f;

    private float mScaleY = 1.0f;

    /**
     * TableDetector construct method
     * @param context activity context
     */
    public TableDetector(Context context) {
        super(context);
        mTableConfiguration = new TableConfiguration();
        mVisionConfiguration =
                new VisionTableConfiguration.Builder().build();
    }

    /**
     * Like setVisionConfiguration, the non-plugin configuration is derived from config, so
     * getEngineType follows it.
     */
    public TableDetector(Context context, VisionTableConfiguration config) {
        super(context);
        mVisionConfiguration = config;
        mTableConfiguration = VisionTableConfiguration.toTableConfiguration(config);
    }

    @Deprecated
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        HiAILog.d(TAG, "Table detect");
        if (frame == null || frame.getBitmap() == null) {
            HiAILog.e(TAG, "Input frame is n  ull");
            return assemblerResultCode(201);
        }
        // checkFrame's result picks the bitmap: 211 uses the frame's target bitmap, 210 the raw
        // bitmap, and any other value is returned as the error code.
        int validLength = checkFrame(frame);
        Bitmap bitmap;
        if (validLength == 211) {
            bitmap = frame.getTargetBitmap();
        } else if (validLength == 210) {
            bitmap = frame.getBitmap();
        } else {
            return assemblerResultCode(validLength);
        }
        int status = prepare();
        if (status != 0) {
            HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
            // The bitmap is released on each exit of the non-plugin route, whether it fails or
            // succeeds.
            recyclerBitmap(frame, bitmap);
            return assemblerResultCode(status);
        }
        // When the plugin service is in use, the frame is sent through the VisionImage detect
        // instead and wrapped back into JSON.
        if (sPluginServiceFlag) {
            return detectNew(frame);
        }
        try {
            Gson gson = getGson();
            Feature feature = new Feature();
            feature.addDetectType(mTableConfiguration.getEngineType());
            // The whole table configuration is serialised with Gson as the feature parameters,
            // next to the engine type it declares.
            feature.setParameters(gson.toJson(mTableConfiguration));
            AnnotateResult result = service.visionDetectTexts(bitmap, feature, callback);
            if (result != null) {
                recyclerBitmap(frame, bitmap);
                // A JSONException while parsing the service's result string falls through to the
                // shared 101 return below.
                return new JSONObject(result.getResult());
            }
        } catch (RemoteException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        } catch (JSONException e) {
            HiAILog.e(TAG, "convert json error: " + e.getMessage());
        }
        recyclerBitmap(frame, bitmap);
        // Reached when the service returns null, the remote call fails or its result cannot be
        // parsed.
        return assemblerResultCode(101);
    }

    private JSONObject detectNew(Frame frame) {
        Table table = new Table();
        // With no VisionCallback, detect runs synchronously and fills table before returning.
        int status = detect(VisionImage.fromBitmap(frame.getBitmap()), table, null);
        if (status == 0) {
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", 0);
                // The table is stored as a Gson string under "table_content", the same key that
                // convertResult reads.
                result.put("table_content", GsonUtil.getGson().toJson(table).toString());
            } catch (JSONException e) {
                HiAILog.e(TAG, "detectNew interface convert result to json object error");
                return assemblerResultCode(status);
            }
            return result;
        } else {
            return assemblerResultCode(status);
        }
    }

    /**
     * Adapts the non-plugin JSON route to the Table interface: errors go to visionCallback.onError
     * when one is given, otherwise only the code is returned. On success the converted Table goes
     * either to the callback or into result.
     */
    private int detectOld(VisionImage visionInputImg, Table result, VisionCallback<Table> visionCallback) {
        Frame frame = new Frame();
        JSONObject jsonObject;
        int errorCode;
        frame.setBitmap(visionInputImg.getBitmap());

        // detect through the non-plugin interface
        jsonObject = detect(frame, null);
        // getResultCode extracts the error code from the JSON reply; only 0 is treated as success.
        errorCode = getResultCode(jsonObject);
        if (errorCode != 0) {
            HiAILog.e(TAG, "detect from non-plugin interface failed. result: " + errorCode);
            if (visionCallback == null) {
                return errorCode;
            }
            visionCallback.onError(errorCode);
            return errorCode;
        }
        HiAILog.i(TAG, "detect from non-plugin interface successfully");
        if (visionCallback == null) {
            result.setTable(convertResult(jsonObject));
        } else {
            visionCallback.onResult(convertResult(jsonObject));
        }
        return 0;
    }

    /**
     * Detects a table in the picture; waits for the result when no callback is given.
     *
     * @param visionInputImg picture for detecting
     * @return errorCode
     */
    public int detect(VisionImage visionInputImg, Table result, VisionCallback<Table> visionCallback) {
        HiAILog.d(TAG, "detect text in plugin");
        // A caller must supply a result holder, a callback or both; with neither, the call returns
        // 201.
        if (visionInputImg == null || (result == null && visionCallback == null)) {
            return 201;
        }
        if (!checkImage(visionInputImg)) {
            return 200;
        }
        if (!sPluginServiceFlag) {
            return detectOld(visionInputImg, result, visionCallback);
        } else {
            int status = prepare();
            if (status != 0) {
                HiAILog.e(TAG, "Can't start engine, try restart app, status " + status);
                return status;
            }
            boolean isAsync = visionCallback != null;
            Lock callbackLock = new ReentrantLock();
            Condition condition = callbackLock.newCondition();
            // result code set by the callback, 0 unless an error is reported
            int[] resultCode = new int[1];
            // The callback fills this separate Table, which is copied into result only after a
            // successful wait.
            Table asyncResult = new Table();

            IHiAIVisionCallback callback =
                    getVisionCallback(isAsync, asyncResult, visionCallback, callbackLock, condition, resultCode);
            Bundle paramBundle = mVisionConfiguration.getParam();
            setWidthAndHeight(visionInputImg, paramBundle);
            // Process mode 1 may downscale the input to the engine's size limits; any other mode
            // sends the original bitmap.
            Bitmap inputBitmap = mVisionConfiguration.getProcessMode() == 1 ? getTableBitmap(
                    visionInputImg) : visionInputImg.getBitmap();
            paramBundle.putParcelable("bitmap_input", inputBitmap);
            HiAILog.d(TAG, "target bitmap is " + inputBitmap.getWidth() + " * " + inputBitmap.getHeight());
            if (!isAsync) {
                // The lock is taken before the request starts, so the callback's lock() blocks
                // until await releases it, and its signal cannot be lost.
                callbackLock.lock();
            }
            getAsyncResult(paramBundle, mVisionConfiguration.getProcessMode(), callback);
            if (!isAsync) {
                try {
                    // await returns false once 60,000 ms pass without a signal, and the call then
                    // returns 102; an interrupt is reported the same way.
                    if (!condition.await(MAX_DETECT_TIME, TimeUnit.MILLISECONDS)) {
                        HiAILog.e(TAG, "time out for running");
                        return 102;
                    }
                } catch (InterruptedException e) {
                    HiAILog.e(TAG, "time out for running");
                    return 102;
                } finally {
                    callbackLock.unlock();
                }
                if (resultCode[0] != 0) {
                    return resultCode[0];
                }
                result.setTable(asyncResult);
                return 0;
            }
            // In async mode the call returns 700 at once, and the Table or error arrives later
            // through visionCallback.
            return 700;
        }
    }

    private void setWidthAndHeight(VisionImage visionInputImg, Bundle paramBundle) {
        paramBundle.putInt("origin_width", visionInputImg.getBitmap().getWidth());
        paramBundle.putInt("origin_height", visionInputImg.getBitmap().getHeight());
    }

    private Bitmap getTableBitmap(VisionImage visionInputImg) {
        Bitmap targetBitmap = visionInputImg.getBitmap();
        if (mAbility != null) {
            // The limits come from the engine ability bundle; a non-positive value means that side
            // has no limit, and if both are non-positive the bitmap is left as is.
            int maxHeight = mAbility.getInt("max_height");
            int maxWidth = mAbility.getInt("max_width");
            if (maxHeight > 0 || maxWidth > 0) {
                if (maxHeight <= 0) {
                    maxHeight = targetBitmap.getHeight();
                }
                if (maxWidth <= 0) {
                    maxWidth = targetBitmap.getWidth();
                }
                if (targetBitmap.getHeight() > maxHeight || targetBitmap.getWidth() > maxWidth) {
                    mScaleX = maxWidth / (float) targetBitmap.getWidth();
                    mScaleY = maxHeight / (float) targetBitmap.getHeight();
                    // Both axes take the smaller factor, so the aspect ratio holds. For example,
                    // 4000x3000 with limits 2000x2000 gives 0.5 and 0.667; 0.5 is used, and the
                    // result is 2000x1500.
                    if (mScaleX > mScaleY) {
                        mScaleX = mScaleY;
                    } else {
                        mScaleY = mScaleX;
                    }
                    int width = (int) ((float) targetBitmap.getWidth() * mScaleX);
                    // Rounding down can give 0 for a very thin image, so each side is clamped to
                    // at least 1 pixel.
                    if (width <= 0) {
                        width = 1;
                    }
                    int height = (int) ((float) targetBitmap.getHeight() * mScaleY);
                    if (height <= 0) {
                        height = 1;
                    }
                    targetBitmap = Bitmap.createScaledBitmap(targetBitmap, width, height, true);
                }
            }
        }
        return targetBitmap;
    }

    private IHiAIVisionCallback getVisionCallback(boolean isAsync, Table result, VisionCallback<Table> visionCallback,
                                                  Lock callbackLock, Condition condition, int[] resultCode) {
        return new IHiAIVisionCallback.Stub() {
            @Override
            public void onInfo(Bundle data) throws RemoteException {
            }

            @Override
            public void onResult(Bundle resultBundle) throws RemoteException {
                HiAILog.d(TAG, "onResult");
                // The code is reset and the Table is filled before the waiter is signalled, so the
                // waiting thread sees both once await returns.
                resultCode[0] = 0;
                result.setTable(Table.fromBundle(resultBundle));
                if (isAsync) {
                    visionCallback.onResult(result);
                } else {
                    // signalAll needs the condition's lock to be held, and this lock() also waits
                    // until the detecting thread is inside await.
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                HiAILog.d(TAG, "onError");
                if (isAsync) {
                    visionCallback.onError(errorCode);
                } else {
                    // In sync mode the error code is stored for the waiting thread instead of
                    // being forwarded.
                    resultCode[0] = errorCode;
                    callbackLock.lock();
                    try {
                        condition.signalAll();
                    } finally {
                        callbackLock.unlock();
                    }
                }
            }
        };
    }

    @Deprecated
    public void setTableConfiguration(TableConfiguration config) {
        // A null configuration is ignored, and both current configurations stay in place.
        if (config == null) {
            HiAILog.e(TAG, "setCardConfiguration null == cardConfiguration");
            return;
        }
        mTableConfiguration = config;
        // The plugin configuration is derived from the table configuration, so both paths use the
        // same settings.
        mVisionConfiguration =
                VisionTableConfiguration.fromTableConfiguration(config);
    }

    public void setVisionConfiguration(VisionTableConfiguration config) {
        mVisionConfiguration = config;
        mTableConfiguration = VisionTableConfiguration.toTableConfiguration(config);
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return mVisionConfiguration;
    }

    @Override
    public int getEngineType() {
        return mTableConfiguration.getEngineType();
    }

    /**
     * Check that the input image and its bitmap are present
     *
     * @param visionInputImg picture for detect
     * @return false: image or bitmap missing
     */
    private boolean checkImage(VisionImage visionInputImg) {
        return visionInputImg != null && visionInputImg.getBitmap() != null;
    }

    @Override
    protected int getAPIID() {
        return 659496;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        PluginRequest request = new PluginRequest(getAPIID());
        int count = 1;
        List<PluginRequest> requestList = new ArrayList<PluginRequest>(count);
        requestList.add(request);
        return requestList;
    }

    /**
     * Returns null when the object is null, has no "table_content" key, or that value cannot be
     * read as a string; otherwise Gson parses the string into a Table.
     */
    public Table convertResult(JSONObject object) {
        Gson gson;
        Table tb;
        if (null == object) {
            HiAILog.e(TAG, "JSONObject is null");
            return null;
        }

        if (!object.has("table_content")) {
            HiAILog.e(TAG, "convertResult no common text result ");
            return null;
        }

        gson = getGson();

        try {
            String tabStr = object.getString("table_content");
            if (tabStr != null) {
                tb = gson.fromJson(tabStr, new TypeToken<Table>() {
                }.getType());
            } else {
                HiAILog.d(TAG, "There is no table in the object(result)");
                return null;
            }
        } catch (JSONException e) {
            HiAILog.e(TAG, "get json string error: " + e.getMessage());
            return null;
        }

        return tb;
    }
}
