/*
 * Shows a tabbed pager of template categories for one file type. onViewCreated reads the category
 * list, file type and start index from the arguments, then adds one tab and one
 * TemplateCategoryFragment per category, in the same order. It links tab selection and page swipes
 * both ways and opens the start page. Each child fragment sends its route bundles through this
 * fragment's callback, so the host must set the callback before any template is tapped.
 */
package com.synolin.page.template_page.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.rx.fragment.RxBaseFragment;
import com.synolin.net.rx.fragment.RxBaseListFragment;
import com.synolin.page.template_page.adapter.QuickFSPAdapter;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;

import java.util.ArrayList;
import java.util.List;

public class TemplateAllFragment extends RxBaseFragment {
    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;
    @BindView
    ImageView backImg;
    @BindView
    View paddingV;
    /**
     * Pages in tab order: entry i belongs to tab i because both are added in the same loop pass.
     * The list is cleared first so a second onViewCreated does not append a second set of pages.
     */
    private List<RxBaseListFragment> fms = new ArrayList<>();
    /**
     * Set by the host. The child lambdas read this field when a template is tapped, not when they
     * are created, so it may be assigned after onViewCreated but must be non-null by then.
     */
    Callback callback;

    @Override
    protected int getLayout() {
        return androidx.appcompat.R.style.Base_Theme_AppCompat_Light_DialogWhenLarge;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBar();
        Bundle bundle = getArguments();
        List<TPCategory> categories = bundle.getParcelableArrayList("template_categories");
        int fileType = bundle.getInt("file_type");
        int categoryIndex = bundle.getInt("template_category_index");
        // Finishes the whole activity rather than popping this fragment.
        backImg.setOnClickListener(v -> getActivity().finish());
        fms.clear();
        for (TPCategory category : categories) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(category.name);
            tabLayout.addTab(tab);
            TemplateCategoryFragment categoryFragment = null;
            try {
                // Reflective creation, the same as calling the public no-argument constructor.
                categoryFragment = TemplateCategoryFragment.class.newInstance();
                // Each child gets its own arguments: the shared file type plus its own category.
                categoryFragment.callback = routeBundle -> callback.routeTo(routeBundle);
                Bundle categoryBundle = new Bundle();
                categoryBundle.putInt("file_type", fileType);
                categoryBundle.putParcelable("template_category", category);
                categoryFragment.setArguments(categoryBundle);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            fms.add(categoryFragment);
        }
        // Tab to pager direction; the listener added on the pager below handles pager to tab, so a
        // tap and a swipe both keep the two in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        QuickFSPAdapter adapter = new QuickFSPAdapter(getChildFragmentManager(), fms);
        viewPager.setAdapter(adapter);
        // Keeps up to 9 pages on each side of the current one alive. For example, with 10
        // categories and page 0 showing, pages 1 to 9 stay alive, so no category page is rebuilt
        // or reloaded.
        viewPager.setOffscreenPageLimit(9);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Runs after the adapter and both listeners are in place, so the matching tab is selected
        // as well; for example, index 2 opens the third category and highlights its tab.
        viewPager.setCurrentItem(categoryIndex);
    }

    /**
     * Shows paddingV only when the activity's fragment manager holds at least one fragment (a
     * count of 0 hides it), then applies status bar style 2 to the cl_top_container view.
     */
    private void setStatusBar() {
        List fragments = getActivity().getSupportFragmentManager().getFragments();
        Loger.d("size: " + fragments.size());
        paddingV.setVisibility(fragments.size() >= 1 ? View.VISIBLE : View.GONE);
        ActivityStatusBarUtil.setupStatusBarStyle2(getActivity(), R.id.cl_top_container);
    }

    /**
     * Receives route bundles from child category fragments.
     */
    public interface Callback {
        void routeTo(Bundle bundle);
    }
}
