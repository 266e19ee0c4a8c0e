/*
 * Binds TemplateAllFragment's four view fields by id in the given root view and clears them again
 * on unbind. Utils.findRequiredView* throws if a view is missing or has the wrong type, so the
 * layout must contain all four ids.
 */
package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class TemplateAllFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and marks the binding as cleared.
     */
    private TemplateAllFragment target;

    public TemplateAllFragment_ViewBinding(TemplateAllFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImg'", ImageView.class);
        target.paddingV = Utils.findRequiredView(source, R.id.paddingV, "field 'paddingV'");
    }

    @Override
    public void unbind() {
        TemplateAllFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.backImg = null;
        target.paddingV = null;
    }
}
