package com.synolin.page.template_page.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.FlowLayout.TagFlowLayout;

/**
 * Binds the search fragment's views by id. unbind clears them and may run only once.
 */
public class TemplateSearchFragment_ViewBinding implements Unbinder {
  private TemplateSearchFragment target;

  public TemplateSearchFragment_ViewBinding(TemplateSearchFragment target, View source) {
    this.target = target;

    target.rv = a.a(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = a.a(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // back, search and trash are plain View fields, so no class is passed.
    target.back = a.a(source, R.id.back, "field 'back'");
    target.search = a.a(source, R.id.searchv, "field 'search'");
    target.trash = a.a(source, R.id.trash, "field 'trash'");
    target.et = a.a(source, R.id.et, "field 'et'", EditText.class);
    target.flowHistory = a.a(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
    target.tagLL = a.a(source, R.id.tagLL, "field 'tagLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TemplateSearchFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
