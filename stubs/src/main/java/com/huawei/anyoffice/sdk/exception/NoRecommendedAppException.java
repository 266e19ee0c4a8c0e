// Stand-in for the Huawei AnyOffice SDK: thrown when no app can open a document.
package com.huawei.anyoffice.sdk.exception;

public class NoRecommendedAppException extends Exception {
    public NoRecommendedAppException(String message) {
        super(message);
    }
}
