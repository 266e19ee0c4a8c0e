/*
 * Feeds a ViewPager one fragment per BaseFragmentArgs entry, in list order: the page count is the
 * list size, and page i comes from entry i's getFragmentInstance().
 */
package com.synolin.page.local_files.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.synolin.net.rx.fragment.BaseFragmentArgs;

import java.util.List;

public class LFFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the reference is stored, so any later change the caller makes to this list changes the
     * count and pages reported.
     */
    private List<BaseFragmentArgs> baseFragmentArgs;

    public LFFragmentPagerAdapter(FragmentManager fm, List<BaseFragmentArgs> baseFragmentArgs) {
        super(fm);
        this.baseFragmentArgs = baseFragmentArgs;
    }

    @Override
    public int getCount() {
        return baseFragmentArgs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragmentArgs.get(position).getFragmentInstance();
    }
}
