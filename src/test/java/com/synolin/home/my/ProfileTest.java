/*
 * Covers profile changes through the test cloud for a freshly signed-up account. The name dialog
 * refuses a blank name with a toast, and it shows a real name in the TextView it was given; that
 * name then survives a sync from the server. The home-screen case checks that starting
 * MainActivity and the network service fills the stored profile only while a session exists. The
 * avatar case writes a cropped JPEG where PersonInfoActivity reads it and checks that the server
 * stores a file of the same size.
 */
package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.service.YozoNetworkStateService;
import com.synolin.tools.PictureUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The name dialog changes the account's name on the server and a cropped picture its avatar; the home screen syncs the profile from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void aNewNameIsRefusedEmptyAndKeptByTheServer() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13100000001", "secret1");
        TextView shown = new TextView(home);
        ChangeNameActivity dialog = new ChangeNameActivity(home, shown);
        dialog.show();
        EditText name = dialog.findViewById(R.id.et_newname);
        // A single space must raise the empty-name toast, so blank input is refused as well as
        // truly empty input.
        name.setText(" ");
        dialog.findViewById(R.id.btn_true).performClick();
        assertEquals(home.getString(R.string.yozo_ui_warning_new_nick_name_should_not_be_null), ShadowToast.getTextOfLatestToast());

        name.setText("Ada Lovelace");
        dialog.findViewById(R.id.btn_true).performClick();
        Cloud.await(() -> "Ada Lovelace".equals(shown.getText().toString()));
        // what the server keeps comes back on the next sync
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(home);
        // Removing the local copy first means the name read after the sync can only have come from
        // the server.
        sp.removeSP("name");
        syncedProfile(sp);
        assertEquals("Ada Lovelace", sp.getSP("name"));
    }

    @Test
    public void theHomeScreenFillsTheProfileOnlyWithASession() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13100000002", "secret1");
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(home);
        syncedProfile(sp);
        assertEquals("13100000002", sp.getSP("phone"));
        // the screen and the service both ask: the later answer lands before the session is dropped
        Cloud.await(() -> com.synolin.url.OKHttpUtil.getInstance(home).dispatcher().runningCallsCount() == 0);

        // without the session cookie nothing is asked
        Cloud.logOut(home);
        sp.removeSP("phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(YozoNetworkStateService.class).create();
        Cloud.await(() -> true);
        // The expected "" relies on getSP returning an empty string for a removed key, the same
        // value that syncedProfile's isEmpty wait treats as not yet filled.
        assertEquals("", sp.getSP("phone"));
    }

    @Test
    public void theCroppedPictureBecomesTheAccountsAvatar() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13100000003", "secret1");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // what the crop app wrote where the screen asked: a photo's noise
        PictureUtil.mkdirMyPetRootDirectory();
        File crop = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        // Random seeded with 7 gives the same 300 by 300 pixels on every run, and noise keeps the
        // JPEG from compressing down to a tiny file.
        int[] pixels = new java.util.Random(7).ints(300 * 300).toArray();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The result handler is called directly with request code 2 and no data, so the screen has
        // to find the picture at the crop.jpg path written above.
        info.onActivityResult(2, Activity.RESULT_OK, null);
        String done = home.getString(R.string.yozo_ui_avatar_upload_succeed);
        Cloud.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // server.data is read as a system property holding the test server's data folder; a stored
        // avatar with crop.jpg's exact byte length shows the upload reached the server.
        File[] kept = new File(System.getProperty("server.data"), "avatars").listFiles();
        assertTrue(java.util.Arrays.stream(kept).anyMatch(f -> f.length() == crop.length()));
    }

    /** Starts the home screen and the network watch it starts, and waits for the profile it asks the server for. */
    private static void syncedProfile(SharedPreferencesUtil sp) throws Exception {
        // Storage permissions are granted before MainActivity is built, so its setup starts with
        // storage access already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Cleared first so the wait below ends only when a fresh profile answer has filled phone.
        sp.removeSP("phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(YozoNetworkStateService.class).create();
        Cloud.await(() -> !sp.getSP("phone").isEmpty());
    }
}
