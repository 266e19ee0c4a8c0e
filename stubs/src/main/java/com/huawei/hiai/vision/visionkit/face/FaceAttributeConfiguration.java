// Stand-in for the Huawei HiAI face attribute settings (no face engine here).
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class FaceAttributeConfiguration extends VisionConfiguration {
    public static class Builder {
        public FaceAttributeConfiguration build() {
            return new FaceAttributeConfiguration();
        }
    }
}
