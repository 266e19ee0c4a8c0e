/*
 * Connects the fragment's annotated fields to views found by id in the given root view. The
 * required-view lookups throw if an id is absent or has the wrong type. unbind clears the fields
 * and the stored target, so a second unbind throws.
 */
package com.synolin.page.template_page.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class PlagueTemplateCategoryFragment_ViewBinding implements Unbinder {
    private PlagueTemplateCategoryFragment target;

    @UiThread
    public PlagueTemplateCategoryFragment_ViewBinding(PlagueTemplateCategoryFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.paddingV = Utils.findRequiredView(source, R.id.paddingV, "field 'paddingV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PlagueTemplateCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
        target.back = null;
        target.paddingV = null;
    }
}
