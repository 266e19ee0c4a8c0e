/*
 * Writes two files in Download and opens LocalPhoneActivity on that folder. It stars plan.docx
 * through its row's more-menu dialog, then starts MainActivity, switches to the Starred tab and
 * reads the starred list. Unstarring from the same menu entry must empty the list and show the
 * no-files view. The second activity sees the first one's star, so the starred set is kept outside
 * either activity.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** A file starred from its folder's row menu is listed on the Starred tab until unstarred. */
@RunWith(RobolectricTestRunner.class)
public class StarredFilesTest {

    @Test
    public void starFromFolderListThenUnstarOnStarredTab() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        Files.write(new File(dir, "budget.xlsx").toPath(), "b".getBytes());
        Files.write(new File(dir, "plan.docx").toPath(), "p".getBytes());
        // The folder to show is passed in the "path" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocalPhoneActivity.class).putExtra("path", dir.getPath());
        LocalPhoneActivity folder = Robolectric.buildActivity(LocalPhoneActivity.class, open).setup().get();
        RecyclerView files = folder.findViewById(R.id.recyclerview_allfile);
        // Polls up to 100 times, 20 ms apart, until the adapter exists and holds at least two
        // items, idling the main looper so that posted results are applied.
        for (int i = 0; i < 100 && (files.getAdapter() == null || files.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pinning row 1 to plan.docx makes sure the menu click below stars that file and not
        // budget.xlsx.
        assertEquals("plan.docx", title(files.getChildAt(1)));
        files.getChildAt(1).findViewById(R.id.lay_more).performClick();
        // The latest dialog is the menu the click above just opened; its star entry toggles the
        // file's star.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_filework_pop_star).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bottommenu_star).performClick();
        // Idling applies any work the tab switch posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView starred = main.findViewById(R.id.list_starfile);
        assertEquals(1, starred.getAdapter().getItemCount());
        assertEquals("plan.docx", title(starred.getChildAt(0)));
        // While a starred file is listed, the no-files picture iv_view stays hidden.
        assertFalse(main.findViewById(R.id.iv_view).isShown());

        starred.getChildAt(0).findViewById(R.id.lay_more).performClick();
        // The same menu entry, used on an already starred file, removes the star.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_filework_pop_star).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, starred.getAdapter().getItemCount());
        // the no-files view: its picture and its words
        ViewGroup empty = main.findViewById(R.id.ll_layout_2);
        assertTrue(main.findViewById(R.id.iv_view).isShown());
        // The message is the second child of ll_layout_2's first child, compared against the
        // English text, so the test relies on the default-locale resources.
        assertEquals("No starred files. Star a file to see it here.", ((TextView) ((ViewGroup) empty.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    /**
     * Reads the tv_title text of a list row.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
