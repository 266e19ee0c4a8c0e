// Stand-in for the Huawei HiAI document converter callback: one call per conversion stage.
package com.huawei.hiai.vision.text;

import android.graphics.Bitmap;

import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;
import com.huawei.hiai.vision.visionkit.text.Text;

public interface SlideCallback {
    void onDocDetect(DocCoordinates coordinates);

    void onDocRefine(Bitmap bitmap);

    void onSuperResolution(Bitmap bitmap);

    void onTextRecognition(Text text);

    void onError(int errorCode);
}
