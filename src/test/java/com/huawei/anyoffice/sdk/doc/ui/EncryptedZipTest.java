/*
 * Robolectric test that an archive whose entry is password-protected lists the entry but won't
 * open it: the ZIP from the test resources is copied to the cache folder, the SDK is set up with
 * an open callback that records any path it receives, and RarViewer is started on the file by a
 * view intent.
 */
package com.huawei.anyoffice.sdk.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.byod.sdk.IDeskSDKContextOption;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A password-protected ZIP (src/test/resources/enc.zip, made with 7z -p) is listed but its entry is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedZipTest {

    @Test
    public void encryptedEntryIsNotOpened() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "enc.zip");
        // REPLACE_EXISTING lets the copy succeed over a file already in the cache folder.
        Files.copy(getClass().getResourceAsStream("/enc.zip"), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String[] opened = new String[1];
        IDeskSDKContextOption option = new IDeskSDKContextOption();
        option.setContext(RuntimeEnvironment.getApplication());
        option.rarItemOpenCallback = (context, path, mode) -> opened[0] = path;
        SDKContext.getInstance().init(option);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip");
        RarViewer viewer = Robolectric.buildActivity(RarViewer.class, intent).setup().get();
        // The list is filled off the main thread; up to 500 tries of 10 ms, idling the main looper
        // so posted results run.
        for (int i = 0; i < 500 && viewer.curDataList == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hidden.txt", viewer.curDataList.get(0).getFileName());
        assertTrue(viewer.curDataList.get(0).isEncrypt());
        // A click on the first row must show a notice instead of calling the open callback, so the
        // recorded path stays null.
        viewer.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(opened[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Encrypted ZIP files can't be viewed",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
