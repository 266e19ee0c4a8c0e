// Stand-in for the Huawei HiAI document converter settings.
package com.huawei.hiai.vision.visionkit.text.config;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class DocConverterConfiguration extends VisionConfiguration {
    public static class Builder {
        public DocConverterConfiguration build() {
            return new DocConverterConfiguration();
        }
    }
}
