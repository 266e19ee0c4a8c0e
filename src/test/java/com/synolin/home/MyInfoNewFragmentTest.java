/*
 * Runs MainActivity under Robolectric with storage permissions granted and a connected mobile
 * network set on the shadowed ConnectivityManager. It opens the My tab and checks that the
 * Wi-Fi-only switch and NetWorkCheckUtil.isTransportEnabled agree, once before and once after a
 * single click on the switch. The test sees the switch's change through the static check, so the
 * two share state.
 */
package com.synolin.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Switch;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The international build's My page holds the Wi-Fi-only switch, on at first, that keeps transfers off mobile data. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoNewFragmentTest {
    @Test
    public void wifiOnlyKeepsTransfersOffMobileDataUntilSwitchedOff() {
        // The static key is assigned before any activity is built, as each test in these files
        // does first.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The active network is a connected TYPE_MOBILE one, so a checked switch must turn
        // transport off. On Wi-Fi the first assertFalse would not exercise the switch at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bottommenu_my).performClick();
        Switch wifiOnly = main.findViewById(R.id.wifiSwitch);
        assertTrue(wifiOnly.isChecked());
        assertFalse(NetWorkCheckUtil.isTransportEnabled());

        // performClick toggles the Switch. After one click it is off, and the same mobile network
        // now allows transport.
        wifiOnly.performClick();
        assertFalse(wifiOnly.isChecked());
        assertTrue(NetWorkCheckUtil.isTransportEnabled());
    }
}
