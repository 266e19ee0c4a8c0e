package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.TopModule;

/**
 * Fills the activity's nine view fields from the root view. unbind nulls them and may run only
 * once.
 */
public class TemplateManageActivity_ViewBinding implements Unbinder {
    private TemplateManageActivity target;

    public TemplateManageActivity_ViewBinding(TemplateManageActivity target) {
        // Looks views up under the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TemplateManageActivity_ViewBinding(TemplateManageActivity target, View source) {
        this.target = target;

        target.toolbar = a.a(source, R.id.toolbar, "field 'toolbar'", TopModule.class);
        target.rv = a.a(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.btnTv = a.a(source, R.id.btnTv, "field 'btnTv'", TextView.class);
        target.btn = a.a(source, R.id.btn, "field 'btn'", FrameLayout.class);
        target.tvLeft = a.a(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = a.a(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.lineLeft = a.a(source, R.id.lineLeft, "field 'lineLeft'");
        target.emptyView = a.a(source, R.id.emptyView, "field 'emptyView'");
        target.lineRight = a.a(source, R.id.lineRight, "field 'lineRight'");
    }

    @Override
    public void unbind() {
        TemplateManageActivity target = this.target;
        // The target is cleared first, so a second unbind fails here instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
