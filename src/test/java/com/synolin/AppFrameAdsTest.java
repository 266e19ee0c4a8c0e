/*
 * Asks the frame activity for a full-screen interstitial over a host activity. A wait dialog must
 * show at once, and it must be dismissed once the main looper runs the queued load result, which
 * fails here. The static key of the encryption helper is set before any activity is built.
 */
package com.synolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.synolin.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The in-document interstitial is requested behind a wait dialog, which its load failure takes down. */
@RunWith(RobolectricTestRunner.class)
public class AppFrameAdsTest {

    @Test
    public void failedInterstitialDismissesTheWaitDialog() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built but never set up: only its interstitial method is called, with the host activity
        // passed in.
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class).get();

        frame.fbFullscreenads(host);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // Running the posted load failure is what dismisses the dialog; before this idle, it is
        // still showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
    }
}
