// Stand-in for the Huawei HiAI vision engine callback.
package com.huawei.hiai.vision.common;

import android.os.Bundle;
import android.os.RemoteException;

public interface IHiAIVisionCallback {
    void onResult(Bundle result) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onInfo(Bundle info) throws RemoteException;

    /** Base of the callbacks the detectors hand to the engine. */
    abstract class Stub implements IHiAIVisionCallback {
    }
}
