/*
 * Checks LocalPhoneActivity's bulk copy against its limits, and the memory of the sort dialog.
 * copyAll opens a folder made by folder(), waits for the listing, selects every row and presses
 * copy. The outcome is either a FileChooseTipDialog with no activity started, or an intent to
 * FileLocalMoveActivity that carries the selection. Three folders probe the bounds: 21 small
 * files, two files of which one is very large, and exactly 20 files. A second test sorts two files
 * by size and checks what the dialog applies when it is reopened.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.views.FileChooseTipDialog;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** A bulk copy takes at most 20 files under 1024 MB; more is refused with the tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class BulkFileLimitTest {

    @Test
    public void bulkCopyIsLimitedTo20FilesAnd1024Mb() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // 21 one-byte files are one over the count limit, so the tip dialog shows and no activity
        // starts.
        LocalPhoneActivity many = copyAll(folder("many", 21, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FileChooseTipDialog);
        assertNull(shadowOf(many).getNextStartedActivity());

        // Clears the recorded latest dialog, so the next case cannot pass on the dialog from the
        // case before.
        ShadowDialog.reset();
        // 1100L * 1000 * 1000 is 1,100,000,000 bytes, about 1049 MiB, which is over 1024 MB
        // whether that means 1,024,000,000 or 1,073,741,824 bytes; the L keeps the product in long
        // arithmetic.
        LocalPhoneActivity big = copyAll(folder("big", 2, 1100L * 1000 * 1000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FileChooseTipDialog);
        assertNull(shadowOf(big).getNextStartedActivity());

        ShadowDialog.reset();
        // Exactly 20 small files is the accepted edge: no dialog appears, and the full list of 20
        // goes to FileLocalMoveActivity under selectFileModelList.
        LocalPhoneActivity twenty = copyAll(folder("twenty", 20, 0));
        assertNull(ShadowDialog.getLatestDialog());
        Intent copy = shadowOf(twenty).getNextStartedActivity();
        assertEquals(FileLocalMoveActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(20, ((java.util.List<?>) copy.getSerializableExtra("selectFileModelList")).size());
    }

    @Test
    public void theSortDialogReopensOnTheLastChosenOrder() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File dir = new File(Environment.getExternalStorageDirectory(), "sizes");
        dir.mkdirs();
        // a.docx holds three bytes and b.docx holds one, so ascending size puts b first, while
        // name order would put a first.
        Files.write(new File(dir, "a.docx").toPath(), "aaa".getBytes());
        Files.write(new File(dir, "b.docx").toPath(), "b".getBytes());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocalPhoneActivity.class).putExtra("path", dir.getPath());
        LocalPhoneActivity phone = Robolectric.buildActivity(LocalPhoneActivity.class, open).setup().get();
        RecyclerView files = phone.findViewById(R.id.recyclerview_allfile);
        // Waits, for up to 100 rounds of 20 ms, until the adapter holds both files before the sort
        // dialog is used.
        for (int i = 0; i < 100 && (files.getAdapter() == null || files.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // size, ascending; then the dialog again, confirmed without touching a row
        phone.findViewById(R.id.im_title_bar_menu_shot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sort_size).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sort_up).performClick();
        // The second opening confirms without picking a criterion, so the order asserted below
        // comes from whatever criterion the dialog reopens on.
        phone.findViewById(R.id.im_title_bar_menu_shot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sort_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.docx", ((TextView) files.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("a.docx", ((TextView) files.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /** A folder of n small documents, the first one bigSize bytes long (sparse) when given. */
    private static File folder(String name, int n, long bigSize) throws Exception {
        // Each file holds the single byte x; when bigSize is positive, the first file is
        // lengthened with setLength, which sets its length without writing that many bytes.
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "doc" + i + ".docx");
            Files.write(f.toPath(), "x".getBytes());
            if (i == 0 && bigSize > 0) {
                try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                    r.setLength(bigSize);
                }
            }
        }
        return dir;
    }

    /**
     * Opens the folder and waits for as many adapter items as the folder has entries, for up to
     * 100 rounds of 20 ms, since the listing fills in later.
     */
    private static LocalPhoneActivity copyAll(File dir) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocalPhoneActivity.class).putExtra("path", dir.getPath());
        LocalPhoneActivity phone = Robolectric.buildActivity(LocalPhoneActivity.class, open).setup().get();
        RecyclerView files = phone.findViewById(R.id.recyclerview_allfile);
        int n = dir.list().length;
        for (int i = 0; i < 100 && (files.getAdapter() == null || files.getAdapter().getItemCount() < n); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Select-all is tapped, and the looper is idled so the selection reaches the views before
        // copy is pressed.
        phone.findViewById(R.id.tv_file_checked_tab_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.ll_check_bottom_copy).performClick();
        return phone;
    }
}
