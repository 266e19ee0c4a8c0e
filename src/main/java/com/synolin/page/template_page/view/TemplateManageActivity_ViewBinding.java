/*
 * Binds TemplateManageActivity's nine view fields by id and nulls them all on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup throws if its view is
 * missing, and the typed lookups also throw if the view has the wrong type.
 */
package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.TopModule;

public class TemplateManageActivity_ViewBinding implements Unbinder {
    private TemplateManageActivity target;

    public TemplateManageActivity_ViewBinding(TemplateManageActivity target) {
        // Passes the window root so every view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public TemplateManageActivity_ViewBinding(TemplateManageActivity target, View source) {
        // The activity is kept until unbind; until then it stays reachable from this binder.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopModule.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.btnTv, "field 'btnTv'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", FrameLayout.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.lineLeft = Utils.findRequiredView(source, R.id.lineLeft, "field 'lineLeft'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.lineRight = Utils.findRequiredView(source, R.id.lineRight, "field 'lineRight'");
    }

    @Override
    public void unbind() {
        TemplateManageActivity target = this.target;
        // Throws if unbind runs twice, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, so later view access in the activity finds null.
        target.toolbar = null;
        target.rv = null;
        target.btnTv = null;
        target.btn = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.lineLeft = null;
        target.emptyView = null;
        target.lineRight = null;
    }
}
