package com.synolin.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FBBottomSheet extends BottomSheetDialog {

    private static FBBottomSheet INSTANCE;

    private FBBottomSheet(Context context) {
        super(context);
        init();
    }

    /**
     * Lazily creates one sheet tied to the first context passed; contexts given on later calls are
     * ignored.
     */
    public static FBBottomSheet getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FBBottomSheet(context);
        }
        return INSTANCE;
    }

    private void init() {

    }

}
