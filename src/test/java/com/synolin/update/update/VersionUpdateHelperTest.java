/*
 * Exercises VersionUpdateHelper against a LoopbackServer that answers queued responses in order
 * and records each request for takeRequest. setUp starts the server, then clears OKHttpUtil's
 * static client so the next request builds a new one. In the first test, a version reply with a
 * higher code leads to a dialog showing its description. Accepting it downloads the second queued
 * body to the path stored under "appPath" and requests a permission with code 6666. The second
 * test checks that versionCode 202499 raises no dialog.
 */
package com.synolin.update.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.synolin.net.LoopbackServer;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The weekly update check offers a newer version, downloads it and asks MainActivity to install it. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateHelperTest {

    private LoopbackServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // a fresh client, so it routes through the loopback server
        Field client = OKHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        // The field is static, so it is set on null; the next OKHttpUtil call builds a new client.
        client.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Replies are queued in call order: first the version JSON, then the body of the download.
        server.answer(200, "{\"versionCode\":202500,\"versionName\":\"3.0.2500\",\"description\":\"Faster saving\","
                + "\"downloadUrl\":\"http://www.office-service.example/app/office.apk\"}")
                .answer(200, "APK-BYTES");

        new VersionUpdateHelper(activity).startUpdateVersion();
        // startUpdateVersion stores "recentTime" in milliseconds, so the value must lie within a
        // minute of now.
        assertTrue(System.currentTimeMillis() - SharedPreferencesUtil.getInstance(activity).getLongSP("recentTime") < 60_000);
        assertEquals("/api/app/version", server.takeRequest().uri.getPath());
        // The dialog appears only after the network reply has been posted to the main thread, so
        // the test polls while running the looper.
        LoopbackServer.awaitOnMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster saving", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the path is compared; the host named in downloadUrl is not checked.
        assertEquals("/app/office.apk", server.takeRequest().uri.getPath());
        LoopbackServer.awaitOnMain(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // The download ends in a permission request with request code 6666.
        assertEquals(6666, shadowOf(activity).getLastRequestedPermission().requestCode);
        File apk = new File(SharedPreferencesUtil.getInstance(activity).getSP("appPath"));
        // The saved file must hold exactly the bytes of the second queued reply.
        assertArrayEquals("APK-BYTES".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        server.answer(200, "{\"versionCode\":202499,\"versionName\":\"3.0.2499.6\"}");

        new VersionUpdateHelper(activity).startUpdateVersion();
        // Waits until the version request has actually reached the server.
        server.takeRequest();
        // Gives the reply 300 ms of real time to arrive, then runs anything it posted before
        // checking that no dialog is shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
