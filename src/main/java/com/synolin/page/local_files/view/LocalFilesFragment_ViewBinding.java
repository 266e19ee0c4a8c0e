/*
 * Fills the fragment's rv and srl fields from the given root view, requiring each view to exist
 * with the right type, and sets them back to null on unbind.
 */
package com.synolin.page.local_files.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class LocalFilesFragment_ViewBinding implements Unbinder {
  private LocalFilesFragment target;

  /**
   * The only constructor is this one, so the caller has to pass in the fragment's root view to
   * search.
   */
  public LocalFilesFragment_ViewBinding(LocalFilesFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalFilesFragment target = this.target;
    // The first unbind clears target, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}
