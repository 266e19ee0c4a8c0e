// Stand-in for com.google.android.material.tabs.TabLayout (AAR not reachable): a scrolling row of tabs; tapping one selects it and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    /** Tab under its obfuscated name. */
    public static class f {
        TabLayout parent;
        final FrameLayout view;
        final TextView textView;
        View customView;
        int position = -1;

        f(Context context) {
            view = new FrameLayout(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setOnClickListener(v -> {
                if (parent != null) {
                    parent.selectTab(this);
                }
            });
        }

        /** getPosition() */
        public int c() {
            return position;
        }

        /** setCustomView(View) */
        public f a(View custom) {
            if (customView != null) {
                view.removeView(customView);
            }
            customView = custom;
            if (custom != null) {
                if (custom.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) custom.getParent()).removeView(custom);
                }
                view.addView(custom);
            }
            textView.setVisibility(custom == null ? VISIBLE : GONE);
            return this;
        }

        /** setText(CharSequence) */
        public f a(CharSequence text) {
            textView.setText(text);
            return this;
        }
    }

    /** OnTabSelectedListener under its obfuscated name. */
    public interface c {
        void onTabSelected(f tab);

        void onTabUnselected(f tab);

        void onTabReselected(f tab);
    }

    /** TabLayoutOnPageChangeListener under its obfuscated name: selects the tab of the page shown. */
    public static class g implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public g(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            f tab = tabLayout.a(position);
            if (tab != null && tabLayout.selected != tab) {
                tabLayout.selectTab(tab);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final LinearLayout strip;
    private final ArrayList<f> tabs = new ArrayList<>();
    private final ArrayList<c> listeners = new ArrayList<>();
    f selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(-2, -1));
    }

    /** newTab() */
    public f a() {
        return new f(getContext());
    }

    /** getTabAt(int) */
    public f a(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** addTab(Tab): the first tab added is selected. */
    public void a(f tab) {
        a(tab, tabs.isEmpty());
    }

    /** addTab(Tab, setSelected) */
    public void a(f tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(-2, -1));
        if (setSelected) {
            selectTab(tab);
        }
    }

    /** removeAllTabs() */
    public void c() {
        strip.removeAllViews();
        for (f tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        selected = null;
    }

    /** addOnTabSelectedListener(OnTabSelectedListener) */
    public void a(c listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void selectTab(f tab) {
        f old = selected;
        if (old == tab) {
            for (c l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (f t : tabs) {
            t.view.setSelected(t == tab);
            t.textView.setTextColor(t == tab ? Color.rgb(0x1e, 0x6f, 0xd9) : Color.DKGRAY);
            t.textView.setTypeface(null, t == tab ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (old != null) {
            for (c l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        for (c l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
    }
}
