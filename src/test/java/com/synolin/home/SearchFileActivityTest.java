/*
 * Writes five one-byte files and one empty file under the shadowed external storage, scans them
 * into the MediaIndex content provider, then drives SearchFileActivity through its text field and
 * search button. find returns the sorted titles of the rows the RecyclerView has laid out. touch
 * sends a real down/up pair through the window, so a row's touch handling, not only a click
 * listener, must start AppFrameActivity.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.AppFrameActivity;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import phone.MediaIndex;

/** A local search lists the indexed documents whose own name holds the text; a finger on a result's name opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFileActivityTest {

    @Test
    public void searchByNameInTheMediaIndex() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File root = Environment.getExternalStorageDirectory();
        // "plans/notes.txt" holds the text in its folder only; the empty "plan.pdf" has no content
        for (String name : new String[] {"Download/plan.docx", "Documents/Plan-letter.docx", "plans/notes.txt",
                "Download/budget.xlsx", "plan.png"}) {
            File f = new File(root, name);
            // For "plan.png" the parent is the storage root itself; mkdirs only matters for the
            // nested names such as Download and plans.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), "x".getBytes());
        }
        new File(root, "plan.pdf").createNewFile();
        // The provider is registered under the "media" authority and scans root before the
        // activity exists, so the first search already sees every file written above.
        Robolectric.buildContentProvider(MediaIndex.class).create("media").get().scan(root);

        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class).setup().get();
        RecyclerView rows = search.findViewById(R.id.list_searchfile);
        // Of the six files only the two .docx names are expected. Natural String order puts
        // uppercase 'P' before lowercase 'p', so "Plan-letter.docx" comes first.
        assertEquals(List.of("Plan-letter.docx", "plan.docx"), find(search, rows, "plan"));
        // With no match the list is empty and the title view switches to the not-found string.
        assertEquals(List.of(), find(search, rows, "zzz"));
        assertEquals(search.getString(R.string.yozo_ui_not_find_document),
                ((TextView) search.findViewById(R.id.tv_search_title)).getText().toString());

        // The rows for "budget" are left in place so that the touch below lands on the first
        // listed row.
        find(search, rows, "budget");
        touch(rows.getChildAt(0).findViewById(R.id.tv_title));
        assertEquals(AppFrameActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger down and up on the middle of the view, dispatched from its window as the screen does. */
    public static void touch(View v) {
        // getLocationInWindow gives the view's top-left in window coordinates, and half the size
        // is added to reach its centre. For example, a view at (0, 120) sized 300 by 60 is touched
        // at (150, 150).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view with the same timestamp, so the event travels down the
        // hierarchy to whatever view owns that point, as a screen tap would.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs anything the touch posted, such as an activity start, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> find(SearchFileActivity search, RecyclerView rows, String text) throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.iv_search_search).performClick();
        // There is no early exit: the loop always spends about one second (50 rounds of 20 ms),
        // idling the main looper each round, so that results delivered later reach the list.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so the result is the rows currently on screen, not the
        // adapter's full count.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // sort(null) uses natural order, so the assertions do not depend on the order in which the
        // activity lists rows.
        names.sort(null);
        return names;
    }
}
