/*
 * A dialog for editing the user's nickname. It preloads the name stored in shared preferences,
 * validates the edited value, and posts it as JSON to the user-info endpoint. On success, the new
 * name is written back to shared preferences and to the caller's TextView, MainActivity's static
 * refresh listener is called with the value 5, and the dialog closes after 500 ms.
 */
package com.synolin.home.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangeNameActivity extends Dialog implements View.OnClickListener {
    private EditText nameEdt;
    Context mContext;
    TextView person_name;
    /**
     * The stored name is read once in initView and used only to detect an unchanged entry. It is
     * not updated after a successful change.
     */
    String name;
    public ChangeNameActivity(Context context,TextView person_name) {
        super(context);
        this.mContext=context;
        this.person_name=person_name;
    }

    private void initView() {
        nameEdt = findViewById(R.id.et_newname);
        name=SharedPreferencesUtil.getInstance(mContext).getSP("name");
        nameEdt.setText(name);
        // Places the cursor after the preloaded text, so typing continues at the end of the
        // current name.
        nameEdt.setSelection(nameEdt.length());

        findViewById(R.id.btn_true).setOnClickListener(this);
    }
    /**
     * Builds a JSON body with a single name key using fastjson and sends it with a UTF-8 JSON
     * media type. The parameter shadows the field, so the success path saves and shows the new
     * value, not the preloaded one.
     */
    public void modifyUserName(String name){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("name",name);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonObject.toJSONString());
        OKHttpUtil.postRequsetForUser(mContext, "/api/account/userinfo",requestBody, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                // A getCode callback sends the same name again through a fresh call.
                modifyUserName(name);
            }

            @Override
            public void getLoadFail(String reason) {
                ToastUtil.showToast(mContext,reason);
            }

            @Override
            public void getLoadSuccess(String result) {
                SharedPreferencesUtil.getInstance(mContext).putSP("name",name);
                person_name.setText(name);
                ToastUtil.showShort(R.string.yozo_ui_user_info_modified_succeed);
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                }
                // The listener is a static field on MainActivity and is null until something
                // registers it, so the call is skipped in that case.
                if (MainActivity.onFileListRefreshListener!=null){
                    MainActivity.onFileListRefreshListener.OnRefreshListener(5);
                }
                // Dismisses 500 ms after success, leaving the toast and the updated TextView in
                // place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Rejects an empty trimmed name, then one longer than 20 characters (21 fails, 20 passes),
        // then one equal to the stored name. Only a changed name of 1 to 20 characters reaches
        // modifyUserName. Length counts UTF-16 units, so a character outside the basic plane
        // counts as two.
        switch (v.getId()){
            case R.id.btn_true:
                String newName = nameEdt.getText().toString().trim();
                if ("".equals(newName)) {
                    ToastUtil.showShort(R.string.yozo_ui_warning_new_nick_name_should_not_be_null);
                } else {
                    if (newName.length() > 20) {
                        ToastUtil.showShort(R.string.yozo_ui_warning_user_name_should_contain_chinese_english_and_digital);
                    } else {
                        if (!newName.equals(name)){
                            modifyUserName(newName);
                        }else {
                            ToastUtil.showShort(R.string.yozo_ui_warning_nick_name_not_modified);
                        }
                    }
                }

                break;
        }
    }

    /**
     * The layout must be set before initView, because its findViewById lookups need the dialog's
     * content to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yozo_ui_changename_dialog);
        initView();
    }
}
