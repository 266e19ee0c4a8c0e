// Stand-in for the Huawei HiAI table detector settings.
package com.huawei.hiai.vision.visionkit.text.config;

public class TableConfiguration {
    /** The table engine, one of the text engines (numbered from 0x30000). */
    private int engineType = 196614;

    public int getEngineType() {
        return engineType;
    }
}
