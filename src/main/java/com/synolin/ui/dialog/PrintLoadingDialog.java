/*
 * Full-screen white loading screen with a file-type icon and a title; its cancel icon dismisses
 * the dialog and then notifies an onCancelClickedListener. The one-argument constructor builds the
 * view. The two-argument one also picks an icon by file extension and sets an opening title with
 * the name. setHint can replace the title text later.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

public class PrintLoadingDialog extends  Dialog {


    private TextView title;

    private ImageView fileTypeIcon;

    private String fileName;

    private onCancelClickedListener cancelClickedListener;

    public PrintLoadingDialog(Context context) {
        super(context);
        setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_title_inverse);
        title = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_id_hint_print);
        ImageView cancel = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_id_cancel_print);
        fileTypeIcon = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_print_icon);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called after dismiss, so it must be set with
                // setCancelClickedListener before the cancel icon is tapped.
                PrintLoadingDialog.this.dismiss();
                cancelClickedListener.onCancelClicked();
            }
        });

    }

    public PrintLoadingDialog(Context context , String fileName) {
        this(context);
        this.fileName = fileName;
        // fileName must be non-null. Matching is by case-sensitive suffix, so "a.xlsx" picks the
        // sheet icon, but "a.XLSX" or a .pdf name keeps the layout's default. The branches are
        // checked in the order xls, ppt, doc, and "b.docx" matches neither of the first two, so it
        // reaches the third.
        if (fileName.endsWith("xls") || fileName.endsWith("xlsx")){
            fileTypeIcon.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_local_file_ss1);
        } else if (fileName.endsWith("ppt") || fileName.endsWith("pptx")){
            fileTypeIcon.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_local_file_pg1);
        } else if (fileName.endsWith("doc") || fileName.endsWith("docx")){
            fileTypeIcon.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_local_file_wp1);
        }
        // The title uses a fixed literal prefix instead of a string resource, followed by the full
        // name as passed, path included.
        title.setText("正在打开 " +fileName);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses gravity BOTTOM with MATCH_PARENT (-1) in both directions. The decor padding is
        // zeroed so the content reaches the window edges, and then the background is made opaque
        // white.
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        lp.height = -1;
        /**
         * 先设置padding全屏铺满，然后设置一下背景颜色为白色
         */
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffffff"));
    }

    public interface onCancelClickedListener{
        /**
         * 当取消按钮被点击时
         */
        void onCancelClicked();

    }

    public void setCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    /**
     * Replaces the title with a string resource, overwriting the name set by the constructor.
     */
    public void setHint(int id){
        title.setText(id);
    }
}
