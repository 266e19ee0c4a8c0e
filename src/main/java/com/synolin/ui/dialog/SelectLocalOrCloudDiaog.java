/*
 * Lets the user pick a save destination and opens the matching save dialog. The local row opens
 * SaveToLoalDialog at the default path. The cloud row first checks for stored login cookies and a
 * network, then opens SaveToCloudDialog, and the alternate cloud row opens that dialog directly.
 * onCreate registers a receiver for a login-success action that opens the cloud dialog, and
 * dismiss unregisters it. The same callback and isTopdf flag pass into every dialog opened.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.FileManagerUtility;
import com.synolin.MainActivity;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;

import emo.main.MainApp;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;

public class SelectLocalOrCloudDiaog extends Dialog implements View.OnClickListener {


    private RelativeLayout topRel;
    private RelativeLayout localRel;
    private RelativeLayout cloudRel;
    private RelativeLayout weiRel;
    private TextView cancel;
    private Context context;
    /**
     * Set in onCreate, so it stays null if the dialog was never shown. dismiss unregisters it only
     * when it is set.
     */
    private LoginBroadcast broadcast;

    /**
     * Holds the most recently opened save dialog, and is replaced on each open.
     */
    private SelecetSavePathBaseDialog seletSavePathBaseDialog;

    private SelecetSavePathBaseDialog.SaveClickCallback callback;
    private boolean isTopdf;
    private RelativeLayout sdcard;

    public SelectLocalOrCloudDiaog(Context context, SelecetSavePathBaseDialog.SaveClickCallback callback, boolean isTopdf) {
        super(context);
        this.callback = callback;
        this.isTopdf = isTopdf;
        setContentView(R.layout.yozo_ui_select_local_or_cloud_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        topRel = (RelativeLayout) findViewById(R.id.yozo_ui_full_screen_base_dialog_id_rl);
        localRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_local);
        cloudRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_cloud);
        cancel = (TextView) findViewById(R.id.yozo_ui_select_path_cancel);
        weiRel = (RelativeLayout) findViewById(R.id.yozo_ui_select_save_path_cloud_wei);
        localRel.setOnClickListener(this);
        cloudRel.setOnClickListener(this);
        cancel.setOnClickListener(this);
        weiRel.setOnClickListener(this);
        setFileType();
        // The flag decides which cloud row is visible, so exactly one of the two shows.
        if(!BaseApplication.ISCHINA_VERSION){
            cloudRel.setVisibility(View.GONE);
            weiRel.setVisibility(View.VISIBLE);
        }else{
            cloudRel.setVisibility(View.VISIBLE);
            weiRel.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (broadcast != null) {
            context.unregisterReceiver(broadcast);
        }
    }

    @Override
    public void onClick(View v) {
        // Handled cases reach the dismiss() at the bottom unless they return early, and the cancel
        // case simply falls through to it.
        switch (v.getId()) {
            case R.id.yozo_ui_select_path_cancel:
                break;
            case R.id.yozo_ui_select_save_path_cloud:

                String userName = SharedPreferencesUtil.getInstance(context).getSP("token");
                List<Cookie> cookies = SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie");
                // Login counts as missing when no cookie list is stored or it holds two or fewer
                // cookies. This branch returns, so the dialog stays open after the toast.
                if (cookies == null || (cookies != null && cookies.size() <= 2)) {
                    ToastUtil.showShort(R.string.yozo_ui_local_file_login_hint);


                    Intent intent = new Intent(context, LoginPwdActivity.class);
                    intent.putExtra("inFile", true);
                    return;
                } else if(MainActivity.NET_STATE && NetWorkCheckUtil.isNetWorkConnected(context)){
                    seletSavePathBaseDialog = new SaveToCloudDialog(context, MainApp.getInstance().getOpenFile(), callback,true, isTopdf);
                    seletSavePathBaseDialog.show();
                }else{
                    ToastUtil.showShort(R.string.network_exception);
                    return;
                }
            break;
            case R.id.yozo_ui_select_save_path_local:
                // The default path is passed as the open file, and the base dialog derives its
                // suggested name from it.
                seletSavePathBaseDialog = new SaveToLoalDialog(context, new File(FileManagerUtility.getDefaultPath(context)), callback, isTopdf);
                seletSavePathBaseDialog.show();
                break;
            case R.id.yozo_ui_select_save_path_cloud_wei:
                seletSavePathBaseDialog = new SaveToCloudDialog(context, MainApp.getInstance().getOpenFile(), callback,true, isTopdf);
                seletSavePathBaseDialog.show();
                break;
            default:
                return;
        }

        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means the receiver exists only once the dialog has been created, and
        // its unregister in dismiss uses the same context field.
        broadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("yozo_ui_login_success");
        context.registerReceiver(broadcast, filter);

    }

    /**
     * Codes 5 and 27 give the spreadsheet color, 6 and 29 the presentation color, and everything
     * else the word-processing color. Nothing is colored when no app instance exists.
     */
    public void setFileType() {

        if (MainApp.getInstance() != null) {
            int msFileType = MainApp.getInstance().getMsFileType();
            switch (msFileType) {
                case 5:
                case 27:
                    this.topRel.setBackgroundColor(context.getResources().getColor(R.color.yozo_ui_ss_style_color));
                    cancel.setBackgroundColor(context.getResources().getColor(
                            R.color.yozo_ui_ss_style_color));
                    break;
                case 6:
                case 29:
                    this.topRel.setBackgroundColor(context.getResources().getColor(R.color.yozo_ui_pg_style_color));
                    cancel.setBackgroundColor(context.getResources().getColor(
                            R.color.yozo_ui_pg_style_color));
                    break;
                case 4:
                case 28:
                default:
                    this.topRel.setBackgroundColor(context.getResources().getColor(R.color.yozo_ui_wp_style_color));
                    cancel.setBackgroundColor(context.getResources().getColor(
                            R.color.yozo_ui_wp_style_color));
                    break;
            }


        }
    }

    @Override
    public void show() {
        super.show();

        // Applies the same full-screen, zero-padding, white window setup as the base save dialog,
        // after super.show().
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);

    }

    /**
     * On login success, opens the cloud save dialog using the context that onReceive provides,
     * then dismisses this dialog, which also unregisters this receiver.
     */
    private class LoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            seletSavePathBaseDialog = new SaveToCloudDialog(context, MainApp.getInstance().getOpenFile(), callback, true,isTopdf);
            seletSavePathBaseDialog.show();
            dismiss();
        }
    }


}
