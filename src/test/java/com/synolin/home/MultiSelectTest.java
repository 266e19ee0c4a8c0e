/*
 * Runs a multi-select delete in LocalPhoneActivity, opened on a Download folder that holds three
 * one-byte documents. The row menu's select option shows the bottom bar and the row checkboxes,
 * and two row taps set the counter to 2. Confirming the delete dialog removes those two files from
 * disk, hides the bar, shows the top tab again and leaves one adapter item.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.MainActivity;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import phone.MediaIndex;

/** A row's menu starts multi-select; two checked files are deleted from the bar, which hides again. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {

    @Test
    public void deleteTwoCheckedFilesFromTheBar() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        // Three files with different extensions; rows 0 and 1 are tapped below, and c.pptx is the
        // one left, so a.docx and b.xlsx fill the first two rows.
        for (String name : new String[] {"a.docx", "b.xlsx", "c.pptx"}) {
            Files.write(new File(dir, name).toPath(), "x".getBytes());
        }
        // MediaIndex is created as a content provider under the authority media, and scan is
        // called on the folder before any screen is built.
        Robolectric.buildContentProvider(MediaIndex.class).create("media").get().scan(dir);
        // the folder screen is opened from the home screen, whose bar the delete dialog also resets
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocalPhoneActivity.class).putExtra("path", dir.getPath());
        LocalPhoneActivity folder = Robolectric.buildActivity(LocalPhoneActivity.class, open).setup().get();
        RecyclerView files = folder.findViewById(R.id.recyclerview_allfile);
        for (int i = 0; i < 100 && (files.getAdapter() == null || files.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The multi-select bar must start hidden.
        View bar = folder.findViewById(R.id.ll_bottom);
        assertFalse(bar.isShown());

        files.getChildAt(0).findViewById(R.id.lay_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_filework_pop_allcheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, files.getChildAt(0).findViewById(R.id.lay_check).getVisibility());
        // In check mode a tap on file_item marks the row instead of opening it, which the count of
        // 2 confirms.
        files.getChildAt(0).findViewById(R.id.file_item).performClick();
        files.getChildAt(1).findViewById(R.id.file_item).performClick();
        assertEquals("2", ((TextView) folder.findViewById(R.id.tv_file_checked_tab_num)).getText().toString());

        folder.findViewById(R.id.ll_check_bottom_del).performClick();
        // btn_true confirms the dialog; idling runs the posted refresh so the bar, the tab and the
        // adapter count reflect the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, folder.findViewById(R.id.ll_main_top_tab).getVisibility());
        // Only c.pptx is left, so exactly the two checked files were removed from disk.
        assertEquals("[c.pptx]", Arrays.toString(dir.list()));
        assertEquals(1, files.getAdapter().getItemCount());
    }
}
