package com.synolin.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.synolin.tools.EncryptUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When no ad loads, the Facebook and the AdMob splash both go on to the home screen after the splash time. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashFallsThroughToHomeWhenNoAdLoads() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        for (Class<? extends Activity> splash : new Class[] {WelcomeActivity.class, AdsWelcomeActivity.class}) {
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The failed ad keeps the splash up for its three seconds.
            assertNull(shadowOf(activity).peekNextStartedActivity());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(com.synolin.home.WelcomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
