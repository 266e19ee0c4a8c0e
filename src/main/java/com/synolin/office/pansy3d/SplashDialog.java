package com.synolin.office.pansy3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashDialog extends Dialog {


    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove the Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131493314);
        // Never entered while the counter stays non-negative
        while (DebugTrace.traceCount++ < 0) {
            try {
                new TraceMarker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        DebugTrace.trace("Dialog! aa !!");

        setCancelable(true);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
