package com.synolin.page.system_setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synolin.tools.EncryptUtils;
import com.synolin.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The "Wi-Fi only" switch is bound by ButterKnife through SysSettingActivity_ViewBinding; its state
 * is saved on each change and shown again on the next visit. Destroying the screen unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SysSettingActivityTest {

    @Test
    public void wifiOnlySwitchIsBoundSavedAndRestored() {
        // The code ships a placeholder for the deployment's key, which the first activity start uses.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        ActivityController<SysSettingActivity> controller = Robolectric.buildActivity(SysSettingActivity.class).setup();
        SysSettingActivity activity = controller.get();
        // Wi-Fi only is on until the user turns it off.
        assertTrue(activity.wifiSwitch.isChecked());

        activity.wifiSwitch.performClick();
        assertFalse(SharedPreferencesUtil.getInstance(activity).getBooleanSP("sp_only_wifi"));

        controller.pause().stop().destroy();
        assertNull(activity.wifiSwitch);

        SysSettingActivity again = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        assertFalse(again.wifiSwitch.isChecked());
    }
}
