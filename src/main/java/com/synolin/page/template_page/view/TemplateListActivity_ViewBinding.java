/*
 * Binds TemplateListActivity's four view fields by id and nulls them on unbind. The one-argument
 * constructor searches the activity's whole window decor view.
 */
package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.TopModule;

public class TemplateListActivity_ViewBinding implements Unbinder {
    private TemplateListActivity target;

    public TemplateListActivity_ViewBinding(TemplateListActivity target) {
        // The decor view is the window's root, so any view in the activity layout is found.
        this(target, target.getWindow().getDecorView());
    }

    public TemplateListActivity_ViewBinding(TemplateListActivity target, View source) {
        this.target = target;

        target.createEmptyOfflineImg = Utils.findRequiredViewAsType(source, R.id.create_empty_offline_img, "field 'createEmptyOfflineImg'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tpOnlineTip = Utils.findRequiredViewAsType(source, R.id.tpOnlineTip, "field 'tpOnlineTip'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopModule.class);
    }

    @Override
    public void unbind() {
        TemplateListActivity target = this.target;
        // Throws on repeated unbind because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createEmptyOfflineImg = null;
        target.rv = null;
        target.tpOnlineTip = null;
        target.toolbar = null;
    }
}
