// Stand-in for the Huawei HiAI vision SDK base: the vision service is local and reads text with Debian's tesseract-ocr.
package com.huawei.hiai.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.VisionService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result codes: 0 done, 101 the engine failed, 200 bad picture size, 201 no picture, 210 the
 * picture is read as it is.
 */
public abstract class VisionBase {
    private static final String TAG = "VisionBase";

    /** There is no plugin service here, so detectors take the service path. */
    protected static boolean sPluginServiceFlag = false;

    /** The engine's size limits; the local engine has none. */
    protected Bundle mAbility;

    /** The service, its engine and its by-name entry are one local object. */
    protected VisionService service;
    protected VisionService mEngine;
    protected VisionService mReflect;

    protected final Context mContext;

    protected VisionBase(Context context) {
        mContext = context;
        service = new VisionService(this);
        mEngine = service;
        mReflect = service;
    }

    /** Connects to the service, which is local: the callback is told on the main thread. */
    public static void init(Context context, final ConnectionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceConnect();
            }
        });
    }

    public abstract int getEngineType();

    protected abstract int getAPIID();

    protected abstract VisionConfiguration getConfiguration();

    protected abstract List<PluginRequest> getPluginRequest();

    /** Largest picture in pixels; the local engine takes any. */
    protected int getPicelLimit() {
        return Integer.MAX_VALUE;
    }

    /** Starts the engine; the local one is always ready. */
    protected int prepare() {
        return 0;
    }

    public int checkFrame(Frame frame) {
        if (frame == null || frame.getBitmap() == null) {
            return 201;
        }
        Bitmap bitmap = frame.getBitmap();
        return (long) bitmap.getWidth() * bitmap.getHeight() > getPicelLimit() ? 200 : 210;
    }

    protected Bitmap getTargetBitmap(VisionImage image) {
        return image.getBitmap();
    }

    /** Frees a bitmap made for the engine; the caller's own picture is kept. */
    protected void recyclerBitmap(Frame frame, Bitmap bitmap) {
        if (bitmap != null && bitmap != frame.getBitmap() && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Runs the engine on its own thread; the answer comes to the callback. */
    protected void getAsyncResult(final Bundle params, int processMode, final IHiAIVisionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mEngine.run(params, callback);
                } catch (RemoteException e) {
                    HiAILog.e(TAG, "engine run failed: " + e.getMessage());
                }
            }
        }).start();
    }

    protected Gson getGson() {
        return GsonUtil.getGson();
    }

    protected JSONObject assemblerResultCode(int resultCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
        } catch (JSONException ignored) {
        }
        return json;
    }

    protected int getResultCode(JSONObject json) {
        return json == null ? 101 : json.optInt("resultCode", 101);
    }
}
