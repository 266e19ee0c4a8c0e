package com.synolin.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FBBottomSheet extends BottomSheetDialog {

    private static FBBottomSheet INSTANCE;

    private static Context sInstanceContext;

    private FBBottomSheet(Context context) {
        super(context);
        init();
    }

    /**
     * Lazily creates one sheet tied to the context passed; a new sheet is created when a later call
     * gives a different context.
     */
    public static FBBottomSheet getInstance(Context context) {
        if (INSTANCE == null || sInstanceContext != context) {
            INSTANCE = new FBBottomSheet(context);
            sInstanceContext = context;
        }
        return INSTANCE;
    }

    private void init() {

    }

}
