// Stand-in for the Huawei HiAI picture metadata (size and format of raw picture bytes).
package com.huawei.hiai.vision.common;

public class VisionImageMetadata {
}
