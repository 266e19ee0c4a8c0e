/*
 * Binds TemplateCategoryFragment's list and refresh views by id and nulls them on unbind. Either
 * view missing from the layout makes the lookup throw.
 */
package com.synolin.page.template_page.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class TemplateCategoryFragment_ViewBinding implements Unbinder {
    private TemplateCategoryFragment target;

    public TemplateCategoryFragment_ViewBinding(TemplateCategoryFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TemplateCategoryFragment target = this.target;
        // Throws on a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
    }
}
