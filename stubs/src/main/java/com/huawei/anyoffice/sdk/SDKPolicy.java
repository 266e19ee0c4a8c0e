// Stand-in for the Huawei AnyOffice SDK policy (no MDM server here): no policy is in force.
package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;

public class SDKPolicy {
    private static final SDKPolicy INSTANCE = new SDKPolicy();

    public static SDKPolicy getInstance() {
        return INSTANCE;
    }

    /** No server asks for screenshots to be logged. */
    public boolean screenShotLogEnable() throws UserNotAuthenticatedException {
        return false;
    }

    public boolean screenShotPicEnable() throws UserNotAuthenticatedException {
        return false;
    }
}
