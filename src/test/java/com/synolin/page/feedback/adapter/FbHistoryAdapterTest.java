/*
 * Checks FbHistoryAdapter inside a real RecyclerView in a Robolectric activity. It fills the list
 * with a page of history items, reads the bound title and date views, and taps a row to see the
 * click listener receive the adapter's own item. It then scrolls to the end to count load-more
 * requests. The listeners are set before the adapter is attached, and the two counters live in
 * local lists and arrays that the lambdas update.
 */
package com.synolin.page.feedback.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.page.feedback.model.FbHistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Feedback history, set up as FbHistoryActivity and RxBaseListActivity do: each entry is a row
 * with its title and date, a tap hands over that entry, and reaching the end asks for the next
 * page until the last one has come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FbHistoryAdapterTest {

    /**
     * Builds count items numbered from `from`. The date's last digit is i % 9 + 1, so item 1 gets
     * digit 2 and item 9 wraps back to digit 1.
     */
    private static List<FbHistoryItem> page(int from, int count) {
        List<FbHistoryItem> items = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            FbHistoryItem item = new FbHistoryItem();
            item.title = "Feedback " + i;
            item.createTime = "2024-01-0" + (i % 9 + 1);
            items.add(item);
        }
        return items;
    }

    @Test
    public void entriesShowTapAndPageIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        activity.setContentView(rv);
        FbHistoryAdapter adapter = new FbHistoryAdapter(androidx.appcompat.R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert);
        List<FbHistoryItem> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, p) -> tapped.add((FbHistoryItem) a.getItem(p)));
        // A one-element array lets the lambda below increment the count, since a captured local
        // must be effectively final.
        int[] requests = {0};
        // The RecyclerView is handed over with the listener so the adapter can watch it reach its
        // end.
        adapter.setOnLoadMoreListener(() -> requests[0]++, rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);

        adapter.setNewData(page(0, 30));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, rv.getChildCount());
        View row = rv.getChildAt(1);
        assertEquals("Feedback 1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2024-01-02", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The rows don't overlap: the second row starts at or below the first row's bottom.
        assertTrue(row.getTop() >= rv.getChildAt(0).getBottom());
        row.performClick();
        assertSame(adapter.getData().get(1), tapped.get(0));
        // A fresh page with no scrolling has asked for nothing yet.
        assertEquals(0, requests[0]);

        // scrolled to the end: the next page is asked for once
        rv.scrollBy(0, 1_000_000);
        // The first scroll reaches the bottom, and this small one is made from there, so the end
        // is reached by a further scroll.
        rv.scrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);
        adapter.addData(page(30, 5));
        // loadMoreEnd marks this page as the last one, so a later scroll to the end must leave the
        // request count at one.
        adapter.loadMoreEnd(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The five new rows join the thirty already shown.
        assertEquals(35, rv.getChildCount());
        rv.scrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);
    }
}
