/*
 * Sends connectivity broadcasts through Robolectric's ConnectivityManager shadow and checks two
 * consumers. The first case registers a NetworkBroadcastReceiverHelper and starts
 * YozoNetworkStateService. It then sends connects and disconnects, including a repeated disconnect
 * and one after the service is destroyed, and expects exactly up, down, up. The second case checks
 * NetWorkCheckUtil: transfers stay off on mobile data while the wifi-only preference is unset or
 * true, and are on when it is false or the network is wifi.
 */
package com.synolin.home.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.NetworkBroadcastReceiverHelper;
import com.synolin.tools.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network state the service watches reaches the app's listeners, and gates transfers. */
@RunWith(RobolectricTestRunner.class)
public class YozoNetworkStateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

    /**
     * Sets the active network's detailed state and type, derives the coarse State from it so the
     * two agree, then broadcasts CONNECTIVITY_ACTION. It idles the main looper so every receiver
     * has run before this method returns.
     */
    private void network(NetworkInfo.DetailedState state, int type) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheReceiverHelperOnce() {
        List<String> events = new ArrayList<>();
        NetworkBroadcastReceiverHelper helper = new NetworkBroadcastReceiverHelper(app,
                new NetworkBroadcastReceiverHelper.OnNetworkStateChangeListener() {
                    @Override
                    public void onConnnected() {
                        events.add("up");
                    }

                    @Override
                    public void onDisConnected() {
                        events.add("down");
                    }
                });
        helper.register();
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        ServiceController<YozoNetworkStateService> service = Robolectric.buildService(YozoNetworkStateService.class).create();

        network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE);
        // A second identical disconnect must not add another down event.
        network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE);
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        service.destroy();
        // Sent after the service is destroyed, and the expected list has no event for it.
        network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        helper.unregister();

        // Trace: up from the mobile connect, down from the first disconnect, nothing from the
        // repeat, up from wifi, and nothing after the service is destroyed.
        assertEquals(List.of("up", "down", "up"), events);
    }

    @Test
    public void transfersNeedWifiUntilTheWifiOnlySettingIsOff() {
        // With the key removed, the default applies, and the mobile case below shows that the
        // default acts as wifi-only.
        SharedPreferencesUtil.getInstance(app).removeSP("sp_only_wifi");
        network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        assertEquals(false, NetWorkCheckUtil.isNetWorkConnected(app));
        assertEquals(false, NetWorkCheckUtil.isTransportEnabled());

        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        assertEquals(true, NetWorkCheckUtil.isNetWorkConnected(app));
        assertEquals(false, NetWorkCheckUtil.isTransportEnabled());
        // With wifi-only off, the same mobile connection now allows transfers.
        SharedPreferencesUtil.getInstance(app).putBooleanSP("sp_only_wifi", false);
        assertEquals(true, NetWorkCheckUtil.isTransportEnabled());

        SharedPreferencesUtil.getInstance(app).putBooleanSP("sp_only_wifi", true);
        // With wifi-only back on, a wifi connection is what allows transfers.
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        assertEquals(true, NetWorkCheckUtil.isTransportEnabled());
    }
}
