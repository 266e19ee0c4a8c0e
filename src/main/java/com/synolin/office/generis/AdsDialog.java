package com.synolin.office.generis;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class AdsDialog extends Dialog {
    public AdsDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_loading_ads);
        while (Tracker2.guard++ < 0) {
            try {
                new Checker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        Tracker2.log("Dialog! aa !!");
        setCancelable(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
    }
}
