/*
 * Connects each view field of TemplateSearchFragment to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor looks up every id in source and, for typed
 * fields, casts the view to the declared class. ButterKnife's findRequired helpers throw an
 * exception naming the field when an id is missing. unbind drops its target reference first, so it
 * works once and a second call throws.
 */
package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.FlowLayout.TagFlowLayout;

public class TemplateSearchFragment_ViewBinding implements Unbinder {
  private TemplateSearchFragment target;

  public TemplateSearchFragment_ViewBinding(TemplateSearchFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The search field is bound to the searchv id, matching the fragment's @BindView.
    target.search = Utils.findRequiredView(source, R.id.searchv, "field 'search'");
    target.trash = Utils.findRequiredView(source, R.id.trash, "field 'trash'");
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
    target.tagLL = Utils.findRequiredViewAsType(source, R.id.tagLL, "field 'tagLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TemplateSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.back = null;
    target.search = null;
    target.trash = null;
    target.et = null;
    target.flowHistory = null;
    target.tagLL = null;
  }
}
