// Stand-in for the Huawei HiAI face detection settings (no face engine here).
package com.huawei.hiai.vision.visionkit.face;

public class FaceConfiguration {
}
