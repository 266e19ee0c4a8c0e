// Stand-in for the Huawei HiAI voice detector listener.
package com.huawei.hiai.asr;

import android.os.Bundle;

public interface VoiceListener {
    void onError(int error);

    void onResults(Bundle results);
}
