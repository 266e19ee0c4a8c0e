/*
 * Shows one switch for the sp_only_wifi preference. initView sets the switch from the stored
 * boolean, and initBindings saves each later toggle back under the same key.
 */
package com.synolin.page.system_setting;

import android.widget.Switch;

import butterknife.BindView;

import com.synolin.net.rx.activity.RxBaseActivity;
import com.synolin.tools.SharedPreferencesUtil;

import androidx.appcompat.R;

/**
 * 设置页面
 */
public class SysSettingActivity extends RxBaseActivity {

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.wifiSwitch)
    Switch wifiSwitch;

    @Override
    protected int getLayout() {
        return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_textappearance_appcompat_widget_actionmode_subtitle;
    }

    @Override
    protected void initBindings() {
        super.initBindings();
        // Both branches save isChecked under sp_only_wifi, so the stored value always matches the
        // switch's new state.
        wifiSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                SharedPreferencesUtil.getInstance(SysSettingActivity.this).putBooleanSP
                        ("sp_only_wifi", true);
            } else {
                SharedPreferencesUtil.getInstance(SysSettingActivity.this).putBooleanSP
                        ("sp_only_wifi", false);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // If the key has never been saved, whatever getBooleanSP returns for a missing key sets
        // the switch's first state.
        boolean isOnlyWifi = SharedPreferencesUtil.getInstance(this).getBooleanSP
                ("sp_only_wifi");
        wifiSwitch.setChecked(isOnlyWifi);
    }
}
