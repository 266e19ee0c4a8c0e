// Stand-in for the Huawei HiAI speech service interface, bound by the recognisers.
package com.huawei.hiai.asr;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IAsrService {
    void init(Intent params, IAsrListener listener) throws RemoteException;

    void startListening(Intent params, IAsrListener listener) throws RemoteException;

    void stopListening(IAsrListener listener) throws RemoteException;

    void cancel(IAsrListener listener) throws RemoteException;

    void destroy(IAsrListener listener) throws RemoteException;

    void writePcm(byte[] data, int length, IAsrListener listener) throws RemoteException;

    void updateLexicon(Intent params, IAsrListener listener) throws RemoteException;

    boolean checkServerVersion(int sdkVersion) throws RemoteException;

    void startVoiceDetect(Intent params, IAsrListener listener) throws RemoteException;

    void cancelVoiceDetect(IAsrListener listener) throws RemoteException;

    /** A service as a binder; the service runs in this process, so no proxy is needed. */
    abstract class Stub extends Binder implements IAsrService {
        /** The service behind a bound binder, or null when the binder is none. */
        public static IAsrService asInterface(IBinder binder) {
            return binder instanceof IAsrService ? (IAsrService) binder : null;
        }
    }
}
