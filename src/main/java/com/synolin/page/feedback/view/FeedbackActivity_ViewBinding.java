/*
 * Fills the nine view fields of FeedbackActivity, from the radio group to the ViewStub, from a
 * root view that defaults to the window's decor view. unbind nulls every bound field and may run
 * once.
 */
package com.synolin.page.feedback.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.widget.TopModule;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // The radio group is looked up by R.id.rg but stored as categoryRg. Renaming that id means
    // changing both this line and the matching @BindView.
    target.categoryRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'categoryRg'", RadioGroup.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.uploadTv = Utils.findRequiredViewAsType(source, R.id.uploadTv, "field 'uploadTv'", TextView.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contactEt, "field 'contactEt'", EditText.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopModule.class);
    target.etCountTv = Utils.findRequiredViewAsType(source, R.id.etCountTv, "field 'etCountTv'", TextView.class);
    target.reUploadTipTv = Utils.findRequiredViewAsType(source, R.id.reUploadTipTv, "field 'reUploadTipTv'", TextView.class);
    // The stub is found by its own id, so this lookup must run before onCommitSuc inflates it and
    // removes it from the hierarchy.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first turns a second call into the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.categoryRg = null;
    target.contentEt = null;
    target.uploadTv = null;
    target.contactEt = null;
    target.submitTv = null;
    target.toolbar = null;
    target.etCountTv = null;
    target.reUploadTipTv = null;
    target.viewStub = null;
  }
}
