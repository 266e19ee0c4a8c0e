/*
 * Checks RxPermissionHelper with Robolectric's permission shadows. The test builds a request from
 * the permissions to ask for, the permissions that must be held and a callback, calls it, and then
 * idles the main looper until an answer or a system request appears. When every must-have
 * permission is already held, the helper answers "granted" without asking the system. Otherwise it
 * asks only for the missing permissions, and after the return it rejects with a tip naming the
 * must-have permissions still missing.
 */
package com.synolin.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.RxPermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's permission helper: granted when every must-have permission is held, else rejected with
 * the names of the missing ones; the system is asked only for what is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class RxPermissionHelperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WIFI = Manifest.permission.ACCESS_WIFI_STATE;

    /**
     * Collects each callback in order: "granted", or the rejection tip text.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * need lists everything to ask for; must lists those whose absence leads to a rejection.
     */
    private void ask(Activity activity, String[] need, String[] must) {
        RxPermissionHelper.Builder.setRxpermissions(new RxPermissions(activity))
                .setNeedPermissions(need)
                .setMustPermissions(must)
                .setCallback(new RxPermissionHelper.Callback() {
                    @Override
                    public void granted() {
                        answers.add("granted");
                    }

                    @Override
                    public void rejected(String tips) {
                        answers.add(tips);
                    }
                })
                .call();
    }

    /** Lets the io thread post and runs the main looper until the condition holds or 2 s pass. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 seconds. On a timeout it returns without failing,
        // and the assertion that follows reports the problem.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void heldPermissionsAreGrantedWithoutAsking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();

        ask(controller.get(), new String[]{WRITE, READ}, new String[]{WRITE, READ});
        idleUntil(() -> !answers.isEmpty());

        assertEquals(List.of("granted"), answers);
        // Nothing was requested from the system, because both permissions were granted before the
        // activity was built.
        assertEquals(null, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void aMissingMustHavePermissionIsNamedInTheRejection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();

        ask(controller.get(), new String[]{WRITE, READ, WIFI}, new String[]{WRITE, READ});
        idleUntil(() -> shadowOf(controller.get()).getLastRequestedPermission() != null);
        // READ is already held, so only WRITE and WIFI are requested, in the order given in need.
        assertEquals(List.of(WRITE, WIFI), List.of(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions));
        assertTrue(answers.isEmpty());

        // The user leaves storage writing off; Wi-Fi state isn't a must.
        controller.pause().resume();
        idleUntil(() -> !answers.isEmpty());

        String tip1 = RuntimeEnvironment.getApplication().getString(R.string.yozo_ui_warning_permission_tip1);
        String tip2 = RuntimeEnvironment.getApplication().getString(R.string.yozo_ui_warning_permission_tip2);
        // WIFI is missing too but is not in must, so only WRITE is named: tip1, then the name
        // followed by "、\n", then tip2.
        assertEquals(List.of(tip1 + WRITE + "、\n" + tip2), answers);
    }
}
