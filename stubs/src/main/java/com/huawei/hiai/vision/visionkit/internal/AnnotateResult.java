// Stand-in for the Huawei HiAI vision service answer: a JSON text.
package com.huawei.hiai.vision.visionkit.internal;

public class AnnotateResult {
    private final String result;

    AnnotateResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
