/*
 * Activity base that links a TabLayout to a ViewPager in both directions. Selecting a tab moves
 * the pager, and page changes move the tab selection through TabLayoutOnPageChangeListener. Setup
 * runs after RxBaseActivity.onCreate, so the layout is already bound and the init hooks have
 * already run when the subclass getters are called.
 */
package com.synolin.net.rx.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.synolin.tools.Loger;

import java.util.List;

/**
 * 使用TabLayout布局,且使用viewpager来帮助加载内容的activity基类,自动绑定TabLayout与ViewPager联动
 */
public abstract class RxBaseTabActivity extends RxBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private int tabCount;
    private View customTabView;
    private List<String> tabTitles;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = getTabLayout();
        viewPager = getViewPager();
        tabCount = getTabCount();
        customTabView = getCustomTabView();
        tabTitles = getTabTitles();
        // Having neither only logs a message; the tabs are still created, just without titles or a
        // custom view.
        if (tabTitles == null && customTabView == null){
            Loger.e("tab的自定义view和titles必须设置一个");
        }
        initTablayout();
        initViewPager();
    }

    protected abstract TabLayout getTabLayout();
    protected abstract ViewPager getViewPager();
    protected abstract int getTabCount();

    protected View getCustomTabView() {
        return null;
    }

    protected List<String> getTabTitles() {
        return null;
    }

    private void initTablayout() {
        // 设置切换监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps directly to the pager item index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 添加tab个数
        tabLayout.removeAllTabs();
        // Any existing tabs were removed just above; tabCount new tabs are added, and only the
        // first is selected.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.newTab();
            tabLayout.addTab(tabAt, i == 0);
        }

        // 添加布局
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null){
                // The same customTabView instance is set on every tab.
                if (customTabView != null){
                    // 设置自定义视图
                    tabAt.setCustomView(customTabView);
                }

                // 设置tab标题
                if (tabTitles != null &&  tabTitles.size() == tabCount){
                    // Titles are applied only when the list has exactly tabCount entries; for
                    // example, 3 tabs with 2 titles leaves all tabs untitled.
                    tabAt.setText(tabTitles.get(i));
                }

            }
        }
    }

    private void initViewPager() {
        // 设置滑动
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

}
