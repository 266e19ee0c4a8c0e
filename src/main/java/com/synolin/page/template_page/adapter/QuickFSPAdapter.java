/*
 * Serves a fixed list of Fragment instances to a ViewPager, with the page count equal to the list
 * size.
 */
package com.synolin.page.template_page.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class QuickFSPAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private List<T> mFmList;

    public QuickFSPAdapter(FragmentManager fm, List<T> mFmList) {
        super(fm);
        this.mFmList = mFmList;
    }

    @Override
    public int getCount() {
        return mFmList.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance rather than creating one, so the list must keep a fragment
        // at every index.
        return mFmList.get(i);
    }

}
