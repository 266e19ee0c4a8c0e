/*
 * Full-screen white loading screen shown while a PDF opens, with the PDF icon and an opening label
 * followed by the file name. Its cancel button cancels the dialog and also finishes the Activity
 * that hosts it.
 */
package com.synolin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;

public class OPenPDFLoadingDialog extends  Dialog {

    private Context context;

    private ImageView fileTypeIcon;
    private TextView title;
    private ImageView cancel;

    private String fileName;

    public OPenPDFLoadingDialog(Context context, String fileName) {
        super(context);
        setContentView(R.layout.yozo_ui_pdf_file_loading);
        this.fileName = fileName;
        this.context = context;
        initView();
    }

    private void initView(){
        fileTypeIcon = findViewById(R.id.yozo_ui_file_icon);
        title = findViewById(R.id.yozo_id_title);
        cancel = findViewById(R.id.yozo_id_cancel);
        // With a null fileName, the icon and title keep the layout defaults. Otherwise only the
        // last path segment is shown, so /sdcard/a/b.pdf gives b.pdf.
        if (fileName != null){
            fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_pdf1);
            File file = new File(fileName);
            title.setText(context.getResources().getString(R.string.a0000_openfile) + file.getName());
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, because it is cast and finished right after the
                // cancel.
                OPenPDFLoadingDialog.this.cancel();
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The window size is set after super.show so that the window exists. A value of -1 is
        // MATCH_PARENT, and the decor background color -1 is opaque white.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1;
        lp.height = -1;
        getWindow().setAttributes(lp);
        getWindow().getDecorView().setBackgroundColor(-1);
    }
}
