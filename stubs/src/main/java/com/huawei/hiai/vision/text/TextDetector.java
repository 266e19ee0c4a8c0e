// Stand-in for the Huawei HiAI text detector: reads a picture's text through the local vision service (tesseract-ocr).
package com.huawei.hiai.vision.text;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.TextConfiguration;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextDetector extends VisionBase {
    private static final String TAG = "TextDetector";

    private TextConfiguration mTextConfiguration = new TextConfiguration();

    public TextDetector(Context context) {
        super(context);
    }

    public void setTextConfiguration(TextConfiguration config) {
        if (config != null) {
            mTextConfiguration = config;
        }
    }

    /** The service's JSON: resultCode, and the text under "common_text" when it is 0. */
    public JSONObject detect(Frame frame, IVisionCallback callback) {
        int check = checkFrame(frame);
        if (check != 210) {
            return assemblerResultCode(check);
        }
        try {
            Feature feature = new Feature();
            feature.addDetectType(getEngineType());
            feature.setParameters(getGson().toJson(mTextConfiguration));
            AnnotateResult result = service.visionDetectTexts(frame.getBitmap(), feature, callback);
            if (result != null) {
                return new JSONObject(result.getResult());
            }
        } catch (RemoteException | JSONException e) {
            HiAILog.e(TAG, "detect error: " + e.getMessage());
        }
        return assemblerResultCode(101);
    }

    /** The text, or null when the result holds none. */
    public Text convertResult(JSONObject object) {
        if (object == null || !object.has("common_text")) {
            return null;
        }
        try {
            return getGson().fromJson(object.getString("common_text"), Text.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The local engine keeps nothing between pictures. */
    public void release() {
    }

    @Override
    public int getEngineType() {
        return mTextConfiguration.getEngineType();
    }

    /** No plugin is asked for: the service is local. */
    @Override
    protected int getAPIID() {
        return 0;
    }

    @Override
    protected VisionConfiguration getConfiguration() {
        return null;
    }

    @Override
    protected List<PluginRequest> getPluginRequest() {
        return Collections.emptyList();
    }
}
