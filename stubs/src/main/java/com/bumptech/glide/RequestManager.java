// Stand-in for Glide's RequestManager: starts, pauses and clears the loads of one context.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestManager {
    final Context context;
    /** The latest load of each view; an older one that finishes later is dropped. */
    final Map<View, RequestBuilder> current = new WeakHashMap<>();
    private final List<RequestBuilder> paused = new ArrayList<>();
    private boolean isPaused;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String model) {
        return new RequestBuilder(this, model);
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(this, uri == null ? null : uri.toString());
    }

    /** Cancels the view's load and empties it. */
    public synchronized void clear(View view) {
        RequestBuilder request = current.remove(view);
        paused.remove(request);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /** Loads started from now on wait until resumeRequests. */
    public synchronized void pauseRequests() {
        isPaused = true;
    }

    public void resumeRequests() {
        List<RequestBuilder> waiting;
        synchronized (this) {
            isPaused = false;
            waiting = new ArrayList<>(paused);
            paused.clear();
        }
        for (RequestBuilder request : waiting) {
            request.start();
        }
    }

    synchronized void track(ImageView view, RequestBuilder request) {
        current.put(view, request);
        if (isPaused) {
            paused.add(request);
        } else {
            request.start();
        }
    }

    synchronized boolean isCurrent(ImageView view, RequestBuilder request) {
        return current.get(view) == request;
    }
}
