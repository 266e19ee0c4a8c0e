/*
 * Registers one receiver through LocalBroadcastUtils for "user.data.changed", then sends a
 * matching and a non-matching Intent. Delivery must wait until the main looper runs, happen on the
 * main thread, and reach the receiver only for the filtered action. A broadcast that is sent but
 * not yet delivered must then be dropped once the receiver is unregistered.
 */
package com.synolin.home.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In-app notices (user data changed, network state): a registered receiver hears its actions, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBroadcastUtilsTest {

    @Test
    public void registeredReceiverHearsItsActionUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // "@main" is appended only when onReceive runs on the main looper's thread, so the
                // thread is recorded in the same entry as the action.
                heard.add(intent.getAction() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
            }
        };
        LocalBroadcastUtils.register(context, receiver, new IntentFilter("user.data.changed"));

        LocalBroadcastUtils.send(context, new Intent("user.data.changed"));
        LocalBroadcastUtils.send(context, new Intent("other.action"));
        // Nothing is heard before idling, so send queues delivery rather than calling the receiver
        // inline.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the matching action arrives; "other.action" is filtered out.
        assertEquals(List.of("user.data.changed@main"), heard);

        LocalBroadcastUtils.send(context, new Intent("user.data.changed"));
        // Unregistering before the queued delivery runs keeps the count at one.
        LocalBroadcastUtils.unregister(context, receiver);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
