/*
 * Checks that LocalFilesActivity lists a document found by the media index. The test creates the
 * watched folders and one .docx file under external storage, has MediaIndex scan it, and loads
 * OfficeFileScanner until it holds files. It then opens the screen. Both waits poll with sleeps
 * because loading runs off the main thread. The test asserts that the title bar sits above the
 * pager, and that the first row shows the file name with its star and check box hidden.
 */
package com.synolin.page.local_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalor.service.OfficeFileScanner;
import com.synolin.page.local_files.view.LocalFilesActivity;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import phone.MediaIndex;

/** The tabbed local files screen, its title bar on top and plain rows of the media index's documents. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesActivityTest {

    @Test
    public void listsDocumentsUnderItsTitleBar() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File root = Environment.getExternalStorageDirectory();
        // the folders DocumentWatcher watches (Robolectric's FileObserver needs them to exist)
        for (String dir : new String[] {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
                "tencent/MicroMsg/Download", "tencent/TIMfile_recv", "DingTalk", "Download"}) {
            new File(root, dir).mkdirs();
        }
        File plan = new File(root, "Download/plan.docx");
        Files.write(plan.toPath(), "x".getBytes());
        // The provider is created under the authority "media", then scans every file under the
        // storage root.
        Robolectric.buildContentProvider(MediaIndex.class).create("media").get().scan(root);
        OfficeFileScanner.getInstance().loadFiles();
        // Polls for up to 100 × 50 ms (5 s) until the scanner's list at index 0 is filled.
        for (int i = 0; i < 100 && OfficeFileScanner.getInstance().getFiles(0).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // visible() attaches the window, so getLocationOnScreen gives laid-out positions.
        LocalFilesActivity screen = Robolectric.buildActivity(LocalFilesActivity.class).setup().visible().get();
        // the list is read off the main thread
        RecyclerView rv = screen.findViewById(R.id.rv);
        // The same 5 s budget, idling the main looper between sleeps so the background result
        // reaches the list.
        for (int i = 0; i < 100 && rv.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] top = new int[2];
        int[] pager = new int[2];
        screen.findViewById(R.id.top).getLocationOnScreen(top);
        screen.findViewById(R.id.vp).getLocationOnScreen(pager);
        // A smaller y means higher on screen.
        assertTrue(top[1] < pager[1]);
        View row = rv.getChildAt(0);
        assertEquals("plan.docx", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(row.findViewById(R.id.iv_star).isShown());
        assertFalse(row.findViewById(R.id.lay_check).isShown());
    }
}
