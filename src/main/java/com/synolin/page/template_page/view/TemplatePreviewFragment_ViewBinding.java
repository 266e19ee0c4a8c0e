/*
 * Connects each view field of TemplatePreviewFragment to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor looks up every id in source and, for typed
 * fields, casts the view to the declared class. ButterKnife's findRequired helpers throw an
 * exception naming the field when an id is missing. unbind drops its target reference first, so it
 * works once and a second call throws.
 */
package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class TemplatePreviewFragment_ViewBinding implements Unbinder {
  private TemplatePreviewFragment target;

  public TemplatePreviewFragment_ViewBinding(TemplatePreviewFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.applyTv = Utils.findRequiredViewAsType(source, R.id.applyTv, "field 'applyTv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // title is looked up under butterknife.R.id.title, matching the id in the fragment's @BindView
    // rather than the app's R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.star = Utils.findRequiredView(source, R.id.star, "field 'star'");
    target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
    target.paddingV = Utils.findRequiredView(source, R.id.paddingV, "field 'paddingV'");
  }

  @Override
  public void unbind() {
    TemplatePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.rv = null;
    target.applyTv = null;
    target.srl = null;
    target.back = null;
    target.title = null;
    target.star = null;
    target.download = null;
    target.paddingV = null;
  }
}
