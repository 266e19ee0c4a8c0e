// Stand-in for the Huawei HiAI vision request: which engine, with which settings.
package com.huawei.hiai.vision.visionkit.internal;

public class Feature {
    int detectType;
    String parameters;

    public void addDetectType(int detectType) {
        this.detectType = detectType;
    }

    /** The detector's settings as JSON. */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
