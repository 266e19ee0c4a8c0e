/*
 * Drives LocalPadFragment, which is built and started as an activity, through the storage by
 * tapping rows found by title. open() idles the main looper and scans the visible rows up to 100
 * times with 20 ms pauses; it clicks the first row whose tv_title matches, and otherwise throws an
 * AssertionError. Started with REQUEST_STR_FROM_FEEDBACK, tapping a file finishes the screen with
 * RESULT_OK and a FILE_PATHS list. The second test checks type sorting in both directions.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The feedback file picker walks the storage and hands back the tapped file's path. */
@RunWith(RobolectricTestRunner.class)
public class LocalPadFragmentTest {

    @Test
    public void pickedFileReturnsToFeedback() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File plan = new File(dir, "plan.docx");
        Files.write(plan.toPath(), "p".getBytes());
        Files.write(new File(dir, "guide.pdf").toPath(), "g".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPadFragment.class)
                .putExtra("REQUEST_STR_FROM_FEEDBACK", 1001);
        LocalPadFragment pad = Robolectric.buildActivity(LocalPadFragment.class, intent).setup().get();
        RecyclerView rows = pad.findViewById(R.id.recyclerview_allfile);
        // the storage root, then Download, then the file
        open(rows, Environment.getExternalStorageDirectory().getName());
        open(rows, "Download");
        open(rows, "plan.docx");
        // Tapping a file row finishes the picker at once; the result holds exactly one entry, the
        // tapped file's full path.
        ShadowActivity shadow = shadowOf(pad);
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(List.of(plan.getPath()), shadow.getResultIntent().getStringArrayListExtra("FILE_PATHS"));
    }

    @Test
    public void sortedByTypeAFolderNamedLikeADocumentIsListedOnceAndAnUpperCaseNameStays() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File dir = new File(Environment.getExternalStorageDirectory(), "Plans");
        // Plans.doc is a directory despite its document extension, REPORT.DOCX has an upper-case
        // extension, and a.docx is the plain case.
        new File(dir, "Plans.doc").mkdirs();
        Files.write(new File(dir, "a.docx").toPath(), "a".getBytes());
        Files.write(new File(dir, "REPORT.DOCX").toPath(), "r".getBytes());
        // Started without the feedback extra, since only browsing and sorting are used here.
        LocalPadFragment pad = Robolectric.buildActivity(LocalPadFragment.class).setup().get();
        RecyclerView rows = pad.findViewById(R.id.recyclerview_allfile);
        open(rows, Environment.getExternalStorageDirectory().getName());
        open(rows, "Plans");
        // Four items are expected: the back row plus the three entries in Plans.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the sort dialog opens on "type"; ascending, then descending
        String back = pad.getString(R.string.yozo_ui_local_file_back_folder);
        // Each direction reopens the dialog and presses only that direction button, without
        // tapping a criterion row.
        for (int button : new int[] {R.id.btn_sort_up, R.id.btn_sort_down}) {
            pad.findViewById(R.id.im_title_bar_menu_shot).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> titles = new ArrayList<>();
            for (int r = 0; r < rows.getChildCount(); r++) {
                titles.add(((TextView) rows.getChildAt(r).findViewById(R.id.tv_title)).getText().toString());
            }
            // In both orders, the back row and then the folder Plans.doc come first, and the
            // folder appears just once; only the two files swap places, with a.docx first when
            // ascending, and REPORT.DOCX keeps its capitals.
            assertEquals(button == R.id.btn_sort_up ? List.of(back, "Plans.doc", "a.docx", "REPORT.DOCX")
                    : List.of(back, "Plans.doc", "REPORT.DOCX", "a.docx"), titles);
        }
    }

    /**
     * Each round idles first so that pending posts render before the scan; the click goes to the
     * row's file_item view, not the row itself.
     */
    private static void open(RecyclerView rows, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                if (name.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                    row.findViewById(R.id.file_item).performClick();
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row " + name);
    }
}
