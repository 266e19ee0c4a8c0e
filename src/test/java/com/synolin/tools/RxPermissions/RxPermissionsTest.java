package com.synolin.tools.RxPermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import org.robolectric.annotation.Config;

/**
 * The storage permission answer the home and cloud screens wait for, delivered through
 * RxHelper.bindOnUI as the app's permission helper subscribes to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** Collects the answers on the main thread. */
    private static class Answers<T> implements Observer<T> {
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
            throw new AssertionError(e);
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }

    /** Lets the io thread post and runs the main looper until the condition holds or 2 s pass. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void heldPermissionsAreAnsweredWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        Answers<Boolean> all = new Answers<>();
        RxHelper.bindOnUI(new RxPermissions(controller.get()).request(WRITE, READ), all);
        idleUntil(() -> all.completed);

        assertEquals(Arrays.asList(true), all.values);
        assertEquals(null, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedAndAnsweredWhenTheDialogCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        Answers<Permission> each = new Answers<>();
        RxHelper.bindOnUI(new RxPermissions(controller.get()).requestEach(WRITE, READ), each);
        idleUntil(() -> shadowOf(controller.get()).getLastRequestedPermission() != null);

        // The system asks for both; nothing is answered while its dialog shows.
        assertEquals(Arrays.asList(WRITE, READ),
                Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions));
        assertTrue(each.values.isEmpty());

        // The user allows reading only; the activity comes back from the dialog.
        shadowOf(app).grantPermissions(READ);
        controller.pause().resume();
        idleUntil(() -> each.completed);

        assertEquals(2, each.values.size());
        Permission write = each.values.get(0), read = each.values.get(1);
        assertEquals(WRITE, write.name);
        assertFalse(write.granted);
        assertTrue(write.shouldShowRequestPermissionRationale);
        assertEquals(READ, read.name);
        assertTrue(read.granted);
        assertFalse(read.shouldShowRequestPermissionRationale);
    }

    @Test
    public void oneDeniedPermissionDeniesTheRequest() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Answers<Boolean> all = new Answers<>();
        RxHelper.bindOnUI(new RxPermissions(controller.get()).request(WRITE, READ), all);
        idleUntil(() -> shadowOf(controller.get()).getLastRequestedPermission() != null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        controller.pause().resume();
        idleUntil(() -> all.completed);

        assertEquals(Arrays.asList(false), all.values);
    }
}
