/*
 * Registers a fake engine package with the shadow PackageManager and checks that AsrUtil rejects
 * an older version code. It then reinstalls the package at the accepted version and binds the
 * engine's service intent to an AsrService instance. startRecord is driven by pumping the main
 * looper until the listener's onResult reports the text.
 */
package com.synolin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.huawei.hiai.asr.AsrService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice input: with a recent HiAI engine on the phone, what the user says comes back as text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsrUtilTest {

    @Test
    public void spokenWordsComeBackAsText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An engine older than 801000301 is not used.
        install(activity, 801000300);
        assertFalse(AsrUtil.isSupportAsr(activity));
        install(activity, 801000301);
        // Maps the engine's action and package to the AsrService binder, so bindService connects
        // without a real engine.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.hiai.asr.service.IAsrService").setPackage("com.huawei.hiai"),
                new ComponentName("com.huawei.hiai", AsrService.class.getName()), new AsrService());
        AsrUtil asr = new AsrUtil(activity);
        List<String> heard = new ArrayList<>();
        asr.setOnAsrListener(new AsrUtil.OnAsrListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProcess(String text) {
            }

            @Override
            public void onResult(String text) {
                heard.add(text);
            }
        });
        // This is the text AsrService reports back as the recognised result.
        AsrService.setHeardText("send the report today");

        asr.startRecord();
        // There are at most 100 rounds, each advancing looper time 500 ms and sleeping 20 ms so
        // background threads can post; the loop stops at the first result.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }

        // Joining the list means two results, for example "send the " and "report today", would
        // also pass.
        assertEquals("send the report today", String.join("", heard));
    }

    private static void install(Activity activity, int versionCode) {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.huawei.hiai";
        p.versionCode = versionCode;
        // Gives the package an applicationInfo carrying the same package name.
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }
}
