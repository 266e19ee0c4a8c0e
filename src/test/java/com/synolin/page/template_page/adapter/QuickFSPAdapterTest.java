/*
 * Puts three PageFragment instances in a HackyViewPager through QuickFSPAdapter and follows
 * ViewPager's default off-screen limit of one page, so only the current page and its neighbours
 * have views. PageFragment counts calls to lazyGetData, which tells a loaded page from one that
 * only has a view. A page-change listener records the selected positions, to check that a jump to
 * the last page fires one selection.
 */
package com.synolin.page.template_page.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.synolin.net.rx.fragment.BaseLazyFragment;
import com.synolin.tiffimage.view.HackyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Category pages: fragments handed to a pager through QuickFSPAdapter show their views in
 * the activity, and each loads its data once, when its page is first shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickFSPAdapterTest {

    /**
     * The fragment is public and static so the fragment manager can instantiate it through its
     * no-argument constructor.
     */
    public static class PageFragment extends BaseLazyFragment {
        /**
         * Number of times lazyGetData has run for this instance.
         */
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare TextView is enough to give the page a view whose parent and width can be
            // checked.
            return new TextView(inflater.getContext());
        }

        @Override
        protected void lazyGetData() {
            loads++;
        }
    }

    @Test
    public void pagesShowInTheActivityAndLoadWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HackyViewPager pager = new HackyViewPager(activity);
        activity.setContentView(pager);
        PageFragment first = new PageFragment(), second = new PageFragment(), third = new PageFragment();
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setAdapter(new QuickFSPAdapter<>(activity.getSupportFragmentManager(), Arrays.asList(first, second, third)));
        // Idling runs the fragment transactions the adapter committed, so the views are attached
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // the first page is on screen and loaded; its neighbour has a view but waits
        assertSame(pager, first.getView().getParent());
        // The current page fills the window's width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), first.getView().getWidth());
        assertEquals(1, first.loads);
        assertSame(pager, second.getView().getParent());
        assertEquals(0, second.loads);
        // The third page is two away from page 0, outside the one-page limit, so it has no view
        // yet.
        assertNull(third.getView());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The jump from 0 to 2 fires a single selection, for position 2.
        assertEquals(Arrays.asList(2), selected);
        assertEquals(1, third.loads);
        // The middle page is passed over without being shown, so it never loads.
        assertEquals(0, second.loads);
        // the first page left the pager's range: its view is gone, its data stays loaded
        assertNull(first.getView());
        // The scroll offset is two page widths: with a width of 320 px it would be 640.
        assertEquals(pager.getWidth() * 2, pager.getScrollX());

        // There is no idling here, yet the first page's view is back right after the call, and its
        // load count stays 1 because a fragment loads its data only once.
        pager.setCurrentItem(0);
        assertEquals(1, first.loads);
        assertSame(pager, first.getView().getParent());
    }
}
