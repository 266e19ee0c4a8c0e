/*
 * Fills the two list fields of FbHistoryActivity from a root view, which is the window's decor
 * view by default. It fails if either id is missing or has the wrong type, and unbind clears both
 * fields and may run only once.
 */
package com.synolin.page.feedback.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class FbHistoryActivity_ViewBinding implements Unbinder {
  private FbHistoryActivity target;

  public FbHistoryActivity_ViewBinding(FbHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FbHistoryActivity_ViewBinding(FbHistoryActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FbHistoryActivity target = this.target;
    if (target == null) {
      // The first unbind cleared target, so a second call ends here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}
