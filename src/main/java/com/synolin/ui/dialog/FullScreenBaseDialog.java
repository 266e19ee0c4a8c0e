/*
 * Provides the shared shell for full-screen dialogs: a colored header with a title, a cancel icon
 * and an OK button, above a frame that subclasses fill with setContainer. Clicks on cancel and OK
 * go to processCancel and processOk, which by default print a line and dismiss, so overrides that
 * call super still close the dialog. show stretches the window over the screen and paints it white
 * after the base show.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;

/**
 * 全屏基础对话框
 */

public class FullScreenBaseDialog extends Dialog implements View.OnClickListener{

    private TextView title;
    private ImageView cancel;
    private Button ok;
    private FrameLayout content;
    private RelativeLayout rl;
    /**
     * Exposed to subclasses, which use it to load strings and inflate their own content.
     */
    protected Context context;
    private View mDialogLayout;


    /**
     * Every view is looked up here before super returns, so subclasses can call setTitle and
     * setContainer from their constructors.
     */
    public FullScreenBaseDialog(AppFrameActivityAbstract context) {
        super(context,R.style.full_screen_base_dialog_style);
        this.context = context;
        this.mDialogLayout = getLayoutInflater().inflate(R.layout.theme_appcompat_daynight_dialogwhenlarge,
                null);
        setContentView(mDialogLayout);
        rl = (RelativeLayout) mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_rl);
        cancel = (ImageView) mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_cancel);
        title = (TextView) mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_tv);
        ok = (Button) mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok);
        content = (FrameLayout) mDialogLayout.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_framelayout);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // Application types 0, 1 and 2 each select a header color; any other value keeps the
        // layout's own background.
        int appType = context.getApplicationType();
        if(appType==0){
            rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_ss_style_color));
        }else if(appType==1){

            rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_wp_style_color));
        }else if(appType==2){
            rl.setBackgroundColor(this.context.getResources().getColor(R.color.yozo_ui_pg_style_color));
        }

    }
    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, once the window exists. The decor padding
        // is cleared so the content reaches the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        if(v==cancel){
            processCancel();
        }else if(v==ok){
            processOk();
        }
    }

    public void processCancel() {
        System.out.println("------可自行实现");
        dismiss();
    }
    public void processOk() {
        System.out.println("------可自行实现");
        dismiss();
    }

    public void setTitle(String titlestring) {
        // A null title is ignored and the previous text stays.
        if(titlestring!=null){
            this.title.setText(titlestring);
        }
    }

    public void setContainer(View content) {

        // Existing children are removed first, so each call replaces the content rather than
        // stacking views.
        this.content.removeAllViews();
        this.content.addView(content);
    }

    public void setOkBtnGone() {
        // INVISIBLE hides the button but keeps its space in the header.
        ok.setVisibility(View.INVISIBLE);
    }
}
