// Stand-in for the Huawei AnyOffice SDK: thrown when no user has signed in to the SDK.
package com.huawei.anyoffice.sdk.exception;

public class UserNotAuthenticatedException extends Exception {
    public UserNotAuthenticatedException(String message) {
        super(message);
    }
}
