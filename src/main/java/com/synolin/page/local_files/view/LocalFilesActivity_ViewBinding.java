/*
 * Fills the activity's top, tab and vp fields from a source view. findRequiredViewAsType throws if
 * a view is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.synolin.page.local_files.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.synolin.widget.TopModule;

import org.litepal.R;

public class LocalFilesActivity_ViewBinding implements Unbinder {
  private LocalFilesActivity target;

  public LocalFilesActivity_ViewBinding(LocalFilesActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LocalFilesActivity_ViewBinding(LocalFilesActivity target, View source) {
    this.target = target;

    // The top id comes from org.litepal.R, while tab and vp use the app's own R class.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TopModule.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LocalFilesActivity target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
