/*
 * Fills the seven TextView fields of FbHistoryDetailActivity from a root view, which is the decor
 * view by default. Each lookup fails when its id is absent or is not a TextView, and unbind nulls
 * the fields and throws if called twice.
 */
package com.synolin.page.feedback.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class FbHistoryDetailActivity_ViewBinding implements Unbinder {
  private FbHistoryDetailActivity target;

  public FbHistoryDetailActivity_ViewBinding(FbHistoryDetailActivity target) {
    // The decor view is the root so the lookups search the whole window content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FbHistoryDetailActivity_ViewBinding(FbHistoryDetailActivity target, View source) {
    this.target = target;

    // Each description string names its target field, so the error from a failed lookup says which
    // binding broke.
    target.categoryTvVal = Utils.findRequiredViewAsType(source, R.id.categoryTvVal, "field 'categoryTvVal'", TextView.class);
    target.contentTvVal = Utils.findRequiredViewAsType(source, R.id.contentTvVal, "field 'contentTvVal'", TextView.class);
    target.fileTvVal = Utils.findRequiredViewAsType(source, R.id.fileTvVal, "field 'fileTvVal'", TextView.class);
    target.contactTvVal = Utils.findRequiredViewAsType(source, R.id.contactTvVal, "field 'contactTvVal'", TextView.class);
    target.dateTvVal = Utils.findRequiredViewAsType(source, R.id.dateTvVal, "field 'dateTvVal'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.replyTv, "field 'replyTv'", TextView.class);
    target.replyTvVal = Utils.findRequiredViewAsType(source, R.id.replyTvVal, "field 'replyTvVal'", TextView.class);
  }

  @Override
  public void unbind() {
    FbHistoryDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a later unbind hits the null check above.
    this.target = null;

    target.categoryTvVal = null;
    target.contentTvVal = null;
    target.fileTvVal = null;
    target.contactTvVal = null;
    target.dateTvVal = null;
    target.replyTv = null;
    target.replyTvVal = null;
  }
}
