/*
 * Builds a tabbed screen with one LocalFilesFragment for each file category, in tabTitles order.
 * The base tab activity asks this class for the tab count, the titles and the ViewPager.
 * getViewPager gives each page a file_type code, taken from the string id of its tab, and installs
 * the pager adapter.
 */
package com.synolin.page.local_files.view;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.rx.activity.RxBaseTabActivity;
import com.synolin.net.rx.fragment.BaseFragmentArgs;
import com.synolin.page.local_files.adapter.LFFragmentPagerAdapter;
import com.synolin.widget.TopModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容类型管理
 */
public class LocalFilesActivity extends RxBaseTabActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.top)
    TopModule top;

    /**
     * This order sets both the tab order and the page order, and each id also serves as the
     * fragment tag that fragmentTagToFileType maps.
     */
    private int[] tabTitles = {R.string.yozo_ui_filetype_all, R.string.yozo_ui_filetype_doc, R
            .string.yozo_ui_filetype_ppt, R.string.yozo_ui_filetype_xls, R.string.yozo_ui_filetype_pdf};

    /**
     * Maps a tab's string id to the file_type code: doc 1, xls 2, ppt 3, pdf 5, and any other id,
     * here the all tab, 4.
     */
    private int fragmentTagToFileType(int tag) {
        int type;
        switch (tag) {
            case R.string.yozo_ui_filetype_pdf:
                type = 5;
                break;
            case R.string.yozo_ui_filetype_doc:
                type = 1;
                break;
            case R.string.yozo_ui_filetype_ppt:
                type = 3;
                break;
            case R.string.yozo_ui_filetype_xls:
                type = 2;
                break;
            default:
                type = 4;
                break;
        }
        return type;
    }

    @Override
    protected int getTabCount() {
        return tabTitles.length;
    }

    @Override
    protected TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        // Each id is resolved in array order, so each title lines up with its page.
        for (int i : this.tabTitles) {
            tabTitles.add(getString(i));
        }
        return tabTitles;
    }

    @Override
    protected ViewPager getViewPager() {
        List<BaseFragmentArgs> baseFragmentArgs = new ArrayList<>();
        for (int i : tabTitles) {
            BaseFragmentArgs baseFragmentArg = new BaseFragmentArgs(LocalFilesFragment.class, i);
            Bundle args = new Bundle();
            // For the ppt tab this stores 3, which that tab's fragment later reads back as its
            // query type.
            args.putInt("file_type", fragmentTagToFileType(i));
            baseFragmentArg.addBundle(args);
            baseFragmentArgs.add(baseFragmentArg);
        }
        vp.setAdapter(new LFFragmentPagerAdapter(getSupportFragmentManager(), baseFragmentArgs));
        // With 5 tabs the limit is 4, so every page created stays alive next to the current one.
        vp.setOffscreenPageLimit(tabTitles.length - 1);
        return vp;
    }

    @Override
    protected int getLayout() {
        return androidx.appcompat.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
    }
}
