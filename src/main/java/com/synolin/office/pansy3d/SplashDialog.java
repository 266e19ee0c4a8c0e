package com.synolin.office.pansy3d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class SplashDialog extends Dialog {


    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove the Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_loading_ads);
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
