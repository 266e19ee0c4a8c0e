/*
 * Holds the request code, result code and returned Intent of one finished activity, as
 * Sq.ResultFragment builds it in onActivityResult and emits it to observers.
 */
package com.synolin.tools.sq;

import android.content.Intent;

/**
 * One answer of an activity started for a result.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    /**
     * May be null when the finished activity set no result Intent.
     */
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
