// Stand-in for the Huawei HiAI face attributes result (no face engine here, so none is made).
package com.huawei.hiai.vision.visionkit.face;

public class FaceAttributesInfo {
}
