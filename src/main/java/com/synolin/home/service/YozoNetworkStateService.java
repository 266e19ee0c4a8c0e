/*
 * Sends one local broadcast each time connectivity changes between connected and not connected.
 * onCreate registers a receiver for the system's connectivity action and then checks at once, so
 * the first state goes out immediately. Each later system broadcast runs the same check, and the
 * connected field drops repeats. The receiver stays registered from onCreate until onDestroy.
 */
package com.synolin.home.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.NetworkBroadcastReceiverHelper;

/**
 * Watches connectivity while MainActivity runs and tells the app through the local broadcasts
 * that NetworkBroadcastReceiverHelper listens for, once per change of state.
 */
public class YozoNetworkStateService extends Service {

    /** Last state sent; null until the first one. */
    private Boolean connected;

    /**
     * Any connectivity broadcast only triggers a fresh check; the intent's extras are not read,
     * since checkState asks NetWorkCheckUtil for the current state itself.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkState();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the first check so that a change right after it is not missed;
        // onDestroy must unregister this same receiver.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        checkState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service again adds nothing to the work done in onCreate, and the system
        // does not recreate it after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * The first call broadcasts, because connected is still null; later calls broadcast only on a
     * change. For example, checks reading on, on, off, off send ACTION_CONNECTIONED once and then
     * ACTION_NO_CONNECTION once.
     */
    private void checkState() {
        boolean now = NetWorkCheckUtil.isNetWorkConnected(this);
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        LocalBroadcastUtils.send(this, new Intent(now ? NetworkBroadcastReceiverHelper.ACTION_CONNECTIONED
                : NetworkBroadcastReceiverHelper.ACTION_NO_CONNECTION));
    }
}
