package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

/**
 * Binds the preview fragment's views by id. unbind clears them and may run only once.
 */
public class TemplatePreviewFragment_ViewBinding implements Unbinder {
  private TemplatePreviewFragment target;

  public TemplatePreviewFragment_ViewBinding(TemplatePreviewFragment target, View source) {
    this.target = target;

    target.rv = a.a(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.applyTv = a.a(source, R.id.applyTv, "field 'applyTv'", TextView.class);
    target.srl = a.a(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.back = a.a(source, R.id.back, "field 'back'", ImageView.class);
    target.title = a.a(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // star, download and paddingV are plain View fields, so no class is passed.
    target.star = a.a(source, R.id.star, "field 'star'");
    target.download = a.a(source, R.id.download, "field 'download'");
    target.paddingV = a.a(source, R.id.paddingV, "field 'paddingV'");
  }

  @Override
  public void unbind() {
    TemplatePreviewFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
