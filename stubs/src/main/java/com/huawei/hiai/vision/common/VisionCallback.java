// Stand-in for the Huawei HiAI vision result callback.
package com.huawei.hiai.vision.common;

public interface VisionCallback<T> {
    void onResult(T result);

    void onError(int errorCode);
}
