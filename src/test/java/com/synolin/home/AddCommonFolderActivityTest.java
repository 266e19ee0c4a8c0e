/*
 * Drives AddCommonFolderActivity under Robolectric. Before each test, the activity is browsed into
 * a Work folder that holds two subfolders. Each test ticks rows, presses the add button, and then
 * reads the CommonFolderInfo records that LitePal stored. The setup polls the main looper until
 * both rows are laid out, because the listing appears only after some delay. One test follows the
 * saved folders onto MainActivity's folder list. The other preloads nine records so that adding
 * two more would pass the cap, and checks that nothing is saved.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.MainActivity;
import com.synolin.home.model.CommonFolderInfo;
import com.synolin.home.model.FileModel;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Folders checked in a storage folder become common folders, up to ten. */
@RunWith(RobolectricTestRunner.class)
public class AddCommonFolderActivityTest {
    /**
     * The activity under test, rebuilt for each test by openWorkFolder; rows is its file list.
     */
    private AddCommonFolderActivity add;
    private RecyclerView rows;

    @Before
    public void openWorkFolder() throws Exception {
        // The key is a static field, so it is assigned before the activity is built and stays set
        // for later tests in the same JVM.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File work = new File(Environment.getExternalStorageDirectory(), "Work");
        // mkdirs also creates Work itself, so the parent needs no separate call.
        new File(work, "Budgets").mkdirs();
        new File(work, "Projects").mkdirs();
        add = Robolectric.buildActivity(AddCommonFolderActivity.class).setup().get();
        rows = add.findViewById(R.id.recyclerview_allfile);
        // A FileModel with only a display path is enough for onItemClick to open Work as though
        // its row had been tapped.
        FileModel folder = new FileModel();
        folder.setDisplayPath(work.getPath());
        add.onItemClick(folder, 0);
        // Polls at most 100 times with 20 ms pauses, about two seconds, and idles the main looper
        // each round so posted updates run; it stops once the list is visible with two children.
        for (int i = 0; i < 100 && !(rows.isShown() && rows.getChildCount() == 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the polling ran out of time, the failure shows here instead of inside a test.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void checkedFoldersAreSaved() {
        // Pressed with nothing checked, so a toast appears and the activity stays open.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(add.getString(R.string.yozo_ui_common_folder_no_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        rows.getChildAt(0).findViewById(R.id.lay_check).performClick();
        rows.getChildAt(1).findViewById(R.id.lay_check).performClick();
        add.findViewById(R.id.btn_add).performClick();
        // Ordering by folderId checks that ids rise in the order the folders were added: Budgets
        // first, then Projects.
        List<CommonFolderInfo> saved = LitePal.order("folderId").find(CommonFolderInfo.class);
        assertEquals(2, saved.size());
        assertEquals("Budgets", saved.get(0).getName());
        assertEquals("Projects", saved.get(1).getName());
        assertTrue(saved.get(1).getFolderId() > saved.get(0).getFolderId());
        assertTrue(add.isFinishing());

        // the hub lists them after the usual folders, the last row in sight
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // MainActivity reads the common folders from the same LitePal database; the last list
        // child must be Projects, and its bottom must lie within the list's height, so the row is
        // not clipped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = main.findViewById(R.id.lv_floder_list);
        View last = folders.getChildAt(folders.getChildCount() - 1);
        assertEquals("Projects", ((TextView) last.findViewById(R.id.tv_folder_item_name)).getText().toString());
        assertTrue(last.getBottom() <= folders.getHeight());
    }

    @Test
    public void noMoreThanTenCommonFolders() {
        // Nine stored folders plus the two checked below make eleven, so the add is refused with a
        // toast and the count stays at nine instead of filling up to ten.
        for (int i = 1; i <= 9; i++) {
            CommonFolderInfo info = new CommonFolderInfo();
            info.setName("f" + i);
            info.setFolderId(i);
            info.save();
        }
        rows.getChildAt(0).findViewById(R.id.lay_check).performClick();
        rows.getChildAt(1).findViewById(R.id.lay_check).performClick();
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(add.getString(R.string.yozo_ui_add_common_folder_exceed_upper_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(9, LitePal.count(CommonFolderInfo.class));
    }
}
