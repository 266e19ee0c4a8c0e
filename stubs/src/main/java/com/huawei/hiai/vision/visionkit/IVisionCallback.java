// Stand-in for the Huawei HiAI vision service callback (the local service answers at once, so it is not called).
package com.huawei.hiai.vision.visionkit;

public interface IVisionCallback {
}
