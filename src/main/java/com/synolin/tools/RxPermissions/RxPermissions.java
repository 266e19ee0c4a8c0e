package com.synolin.tools.RxPermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions as a stream. Permissions already held are answered at once; for the others
 * the system asks the user, and the answer is read when the activity comes back from the
 * system's dialog (it is paused while the dialog shows).
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /** One Permission for each name, in order, then completion. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> mainHandler.post(() -> ask(permissions, emitter)));
    }

    private boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void ask(final String[] permissions, final ObservableEmitter<Permission> emitter) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            answer(permissions, emitter);
            return;
        }
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                // The first resume after a pause is the return from the system's dialog.
                if (a == activity && paused) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    answer(permissions, emitter);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    answer(permissions, emitter);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private void answer(String[] permissions, ObservableEmitter<Permission> emitter) {
        for (String p : permissions) {
            boolean granted = isGranted(p);
            emitter.onNext(new Permission(p, granted, !granted && activity.shouldShowRequestPermissionRationale(p)));
        }
        emitter.onComplete();
    }
}
