// Stand-in for the Huawei HiAI text detector settings.
package com.huawei.hiai.vision.visionkit.text.config;

public class TextConfiguration {
    /** Engine 196611 reads text from pictures. */
    private int engineType = 196611;

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }
}
