// Stand-in for Glide: one RequestManager per context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class Glide {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private Glide() {
    }

    public static synchronized RequestManager with(Context context) {
        RequestManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new RequestManager(context);
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    /**
     * Unlike Glide, this doesn't tie the manager to the activity's lifecycle, so its loads never
     * pause or clear on stop or destroy.
     */
    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }
}
