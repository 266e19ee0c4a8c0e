// Stand-in for the Huawei HiAI table detector settings of the plugin interface.
package com.huawei.hiai.vision.visionkit.text.config;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class VisionTableConfiguration extends VisionConfiguration {
    /** A table has no settings besides its engine, so the conversions carry nothing. */
    public static VisionTableConfiguration fromTableConfiguration(TableConfiguration config) {
        return new VisionTableConfiguration();
    }

    public static TableConfiguration toTableConfiguration(VisionTableConfiguration config) {
        return new TableConfiguration();
    }

    public static class Builder {
        public VisionTableConfiguration build() {
            return new VisionTableConfiguration();
        }
    }
}
