// Stand-in for the Huawei iDesk SDK (no MDM server or VPN here): files are plain, init starts the SDK context.
package com.huawei.idesk.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;

import java.io.FileNotFoundException;

public class IDeskService {
    private final Context context;

    private IDeskService(Context context) {
        this.context = context;
    }

    /** The SDK's start and user API. */
    public static IDeskService iDeskVpnApi(Context context) {
        return new IDeskService(context);
    }

    /** Starts the SDK context with the options; 0 is success. */
    public int init(IDeskSDKContextOption option) {
        if (option.getContext() == null) {
            option.setContext(context);
        }
        SDKContext.getInstance().init(option);
        return 0;
    }

    public void iDesk_init_resetUser(String userName) {
        SDKContext.getInstance().setUserName(userName);
    }

    public static IFile iDeskFile(String path) {
        return new IFile(path);
    }

    public static IFileInputStream iDeskInputStream(IFile file) throws FileNotFoundException {
        return new IFileInputStream(file);
    }

    public static IFileOutputStream iDeskOutputStream(IFile file) throws FileNotFoundException {
        return new IFileOutputStream(file);
    }
}
