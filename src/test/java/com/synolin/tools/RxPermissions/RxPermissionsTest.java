/*
 * Requests two storage permissions through RxPermissions on a created Activity and subscribes on
 * the UI side through RxHelper.bindOnUI. It waits for the request to reach the activity, grants
 * only one permission, then pauses and resumes the activity. Answers records what arrives, and
 * idleUntil alternates short sleeps with main-looper runs so work posted from the io thread is
 * delivered.
 */
package com.synolin.tools.RxPermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.synolin.net.rx.RxHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The single yes/no answer the home and cloud screens wait for before opening files, delivered
 * through RxHelper.bindOnUI.
 */
@RunWith(RobolectricTestRunner.class)
public class RxPermissionsTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** Collects the answers on the main thread. */
    private static class Answers<T> implements Observer<T> {
        /**
         * These fields are read and written only from the main looper, which idleUntil runs on the
         * test thread.
         */
        final List<T> values = new ArrayList<>();
        boolean completed;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            values.add(t);
        }

        @Override
        public void onError(Throwable e) {
            // Any error fails the test instead of being recorded as an answer.
            throw new AssertionError(e);
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }

    /** Lets the io thread post and runs the main looper until the condition holds or 2 s pass. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 10 ms gives about 2 seconds before the loop stops; the assertions after it
        // then decide the outcome.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void oneDeniedPermissionDeniesTheRequest() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Answers<Boolean> all = new Answers<>();
        RxHelper.bindOnUI(new RxPermissions(controller.get()).request(WRITE, READ), all);
        // The grant below only means something once the request has reached the activity.
        idleUntil(() -> shadowOf(controller.get()).getLastRequestedPermission() != null);

        // Only WRITE is granted, so READ stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // The answer is awaited only after this pause and resume.
        controller.pause().resume();
        idleUntil(() -> all.completed);

        // One false value, not one per permission, answers the whole request.
        assertEquals(Arrays.asList(false), all.values);
    }
}
