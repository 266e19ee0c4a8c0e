/*
 * Starts MainActivity, lets the main looper run, and checks that the banner container holds
 * exactly one AdView, that a log line "onAdFailedToLoad3" was written under the activity's TAG,
 * and that the container is still VISIBLE. The test expects the ad load to fail in this
 * environment and checks that the failure leaves the container as it was.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The home banner is requested in its container; its failed load is heard and leaves the container as the layout made it. */
@RunWith(RobolectricTestRunner.class)
public class MainBannerTest {

    @Test
    public void failedBannerIsHeardAndContainerKeepsItsState() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the callbacks posted during setup, which the log check below depends on.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout container = main.findViewById(R.id.main_banner_container);
        // Exactly one child: the AdView is added once to the container.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // ShadowLog keeps every Log call made during the test; the match is on the exact message,
        // so a changed log text fails this check.
        assertTrue(ShadowLog.getLogsForTag(main.TAG).stream().anyMatch(l -> l.msg.equals("onAdFailedToLoad3")));
        // The failure path must not hide the container.
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
