/*
 * Two Robolectric tests step through the start screens. The first follows WelcomeActivity to
 * WelcomePrivacyActivity and takes the Intent started by the agree button. It feeds that Intent to
 * a second WelcomeActivity with storage and Wi-Fi-state permissions granted, and expects
 * MainActivity plus a false "isfirst" preference. The second test forces the static
 * BaseApplication.ISCHINA_VERSION on, swipes the guide ViewPager to its last page and starts from
 * its button. A finally block restores both the flag and the preference.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.tools.EncryptUtils;
import com.synolin.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A first start asks for consent; agreeing and allowing storage reaches the home screen once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Test
    public void firstRunConsentLeadsToMainActivity() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Application app = RuntimeEnvironment.getApplication();
        // With no "isWelcomePrivacy" extra, the first start must hand over to the privacy screen.
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomePrivacyActivity.class.getName(), next.getComponent().getClassName());

        WelcomePrivacyActivity privacy = Robolectric.buildActivity(WelcomePrivacyActivity.class, next).setup().get();
        privacy.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_privacy_true).performClick();
        Intent agreed = shadowOf(privacy).getNextStartedActivity();
        // The agree click starts an Intent with isWelcomePrivacy set to true, and the test passes
        // that Intent straight into the next WelcomeActivity.
        assertTrue(agreed.getBooleanExtra("isWelcomePrivacy", false));

        // Permissions are granted only after the privacy step, just before the WelcomeActivity
        // that is expected to move on to MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, agreed).setup().get();
        // idleFor advances the main looper's clock by two seconds and runs every task delayed up
        // to then, before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Finishing the flow leaves "isfirst" false, which is why the other test sets it back.
        assertFalse(SharedPreferencesUtil.getInstance(app).getBooleanSP("isfirst"));
    }

    @Test
    public void chinaGuideSwipesToItsLastPageAndStarts() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE);
        // The static flag is saved here so the finally block can restore it for later tests in the
        // same run.
        boolean china = BaseApplication.ISCHINA_VERSION;
        BaseApplication.ISCHINA_VERSION = true;
        try {
            // The extra is put on directly, skipping the privacy screen that the first test
            // covers.
            Intent agreed = new Intent(app, WelcomeActivity.class).putExtra("isWelcomePrivacy", true);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, agreed).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = welcome.findViewById(R.id.view_page_showimg);
            // each page's dot lights up as it comes; the last page shows the start button
            for (int page = 1; page < 4; page++) {
                pager.setCurrentItem(page);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The start row is visible once the pager sits on index 3.
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_used_now).getVisibility());
            welcome.findViewById(R.id.btn_used_now).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApplication.ISCHINA_VERSION = china;
            // the preferences object outlives the test: the next first start asks for consent again
            SharedPreferencesUtil.getInstance(app).putBooleanSP("isfirst", true);
        }
    }
}
