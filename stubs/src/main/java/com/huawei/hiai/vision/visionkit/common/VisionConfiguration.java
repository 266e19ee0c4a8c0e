// Stand-in for the Huawei HiAI vision configuration base.
package com.huawei.hiai.vision.visionkit.common;

import android.os.Bundle;

/** Settings of a detector; process mode 1 runs the engine out of process, 0 in it. */
public class VisionConfiguration {
    private int processMode;

    public int getProcessMode() {
        return processMode;
    }

    /** The settings as engine parameters, in a new bundle each time. */
    public Bundle getParam() {
        Bundle param = new Bundle();
        param.putInt("process_mode", processMode);
        return param;
    }
}
