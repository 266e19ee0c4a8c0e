/*
 * Covers cloud places. HomeAddLocActivity offers one location, and a tap stores it as a
 * LocationInfo record and closes the screen. MainActivity's place list then shows that location,
 * and tapping it starts a GET_CONTENT request for result aimed at the OneDrive app's package. The
 * cloud-documents place in the same list sends a signed-out user to LoginPwdActivity. A second
 * test registers that package in the shadow package manager and checks that FileUpLoadActivity's
 * OneDrive entry starts, for result, an intent wrapping an ACTION_SEND of the file.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.MainActivity;
import com.synolin.home.cloud.FileUpLoadActivity;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.model.LocationInfo;
import com.synolin.tools.EncryptUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The OneDrive location is saved once for the signed-out user, listed on the hub and opens the picker; the hub lists the cloud documents too. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddLocActivityTest {

    @Test
    public void oneDriveLocationIsSavedOnceAndOpensThePicker() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // Granted on the shared application before any activity is built, since MainActivity
        // starts later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // signed out (an earlier test in this JVM may have signed in)
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("account", "");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).removeSP("cookie");
        // Two rounds over the same offer: each shows one row and finishes on tap, yet only one
        // LocationInfo is stored, so a repeated add is not saved twice.
        for (int i = 0; i < 2; i++) {
            HomeAddLocActivity add = Robolectric.buildActivity(HomeAddLocActivity.class).setup().get();
            RecyclerView offered = add.findViewById(R.id.list_addloc);
            assertEquals(1, offered.getChildCount());
            offered.getChildAt(0).performClick();
            assertTrue(add.isFinishing());
        }
        List<LocationInfo> saved = LitePal.findAll(LocationInfo.class);
        assertEquals(1, saved.size());
        // With the account blank, the record is kept under the account value unlogin.
        assertEquals("unlogin", saved.get(0).getAccount());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView places = main.findViewById(R.id.lv_loc_list);
        // oneDrive stays -1 if no row has that label; getChildAt(-1) then returns null, and the
        // click fails with a NullPointerException.
        int oneDrive = -1;
        for (int i = 0; i < places.getChildCount(); i++) {
            if ("OneDrive".equals(((TextView) places.getChildAt(i).findViewById(R.id.tv_loc_item_name)).getText().toString())) {
                oneDrive = i;
            }
        }
        places.getChildAt(oneDrive).performClick();
        // Read from the for-result queue, which shows that the place was opened with
        // startActivityForResult; the package pins the request to the OneDrive app.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("com.microsoft.skydrive", pick.getPackage());

        // the cloud documents place is listed too; signed out, it asks for a login first
        int cloud = -1;
        for (int i = 0; i < places.getChildCount(); i++) {
            if (main.getString(R.string.yozo_ui_title_clouddoc).equals(((TextView) places.getChildAt(i).findViewById(R.id.tv_loc_item_name)).getText().toString())) {
                cloud = i;
            }
        }
        // Takes the picker's intent off the started queue, so the next read returns the one the
        // cloud place starts.
        shadowOf(main).getNextStartedActivity(); // the picker's, checked above
        places.getChildAt(cloud).performClick();
        // A blank account counts as signed out, so the login screen is started.
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Outside China, the upload screen's OneDrive entry shows its word and hands the file to the OneDrive app. */
    @Test
    public void theUploadScreensOneDriveEntrySendsTheFileToOneDrive() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        Files.write(file.toPath(), "hello".getBytes());
        // Registering a package under this name makes the OneDrive app appear installed to the
        // package manager.
        PackageInfo oneDrive = new PackageInfo();
        oneDrive.packageName = "com.microsoft.skydrive";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(oneDrive);

        // as a file's "Upload to cloud" starts it
        FileUpLoadActivity upload = Robolectric.buildActivity(FileUpLoadActivity.class,
                new Intent().putExtra("file", file.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup entry = upload.findViewById(R.id.ll_upload_onedrive);
        // isShown together with a positive height means the entry is visible and laid out with
        // space, not just present in the layout.
        assertTrue(entry.isShown() && entry.getHeight() > 0);
        assertEquals("OneDrive", ((TextView) entry.getChildAt(0)).getText().toString());

        entry.performClick();
        // The started intent holds the real one in EXTRA_INTENT, as a chooser does; the inner
        // ACTION_SEND targets the OneDrive package and must carry the file as EXTRA_STREAM.
        Intent send = shadowOf(upload).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.microsoft.skydrive", send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
