/*
 * Checked exception for a failed save that carries a SaverError kind and free-form debug text; its
 * package-private constructor turns an error name into that enum.
 */
package com.synolin.home.ondrivecloud.saver;

public class SaverException extends Exception {

    private static final long serialVersionUID = -2097471120614542027L;

    public String getDebugErrorInfo() {
        return mDebugErrorInfo;
    }

    public SaverError getErrorType() {
        return mErrorType;
    }

    private final String mDebugErrorInfo;
    private final SaverError mErrorType;

    /**
     * Names are matched case-sensitively against the SaverError constants, so "Cancelled" yields
     * Cancelled, while null, "cancelled" or any unlisted name falls back to Unknown.
     */
    SaverException(String errorName, String debugErrorInfo) {

        SaverError selectedError;

        try {
            if (errorName != null) {
                selectedError = Enum.valueOf(SaverError.class, errorName);
            } else {
                selectedError = SaverError.Unknown;
            }

        } catch (IllegalArgumentException ire) {
            selectedError = SaverError.Unknown;
        }

        mErrorType = selectedError;
        mDebugErrorInfo = debugErrorInfo;

    }

}
