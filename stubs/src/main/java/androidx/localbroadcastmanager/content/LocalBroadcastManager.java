// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager (AAR not reachable): delivers intents to receivers of this process on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Object[]> mReceivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            mReceivers.removeIf(entry -> entry[0] == receiver);
        }
    }

    /** True when some receiver matched; they get it posted to the main thread. */
    public boolean sendBroadcast(Intent intent) {
        final ArrayList<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (mReceivers) {
            for (Object[] entry : mReceivers) {
                IntentFilter filter = (IntentFilter) entry[1];
                if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matched.add((BroadcastReceiver) entry[0]);
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        mHandler.post(() -> {
            for (BroadcastReceiver receiver : matched) {
                boolean registered;
                synchronized (mReceivers) {
                    // A receiver unregistered after the send and registered again before delivery
                    // still gets the intent here, unlike the library, which marks the old
                    // registration dead and skips it.
                    registered = mReceivers.stream().anyMatch(entry -> entry[0] == receiver);
                }
                if (registered) {
                    receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
