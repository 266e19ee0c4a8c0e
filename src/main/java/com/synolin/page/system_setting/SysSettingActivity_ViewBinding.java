/*
 * Looks up wifiSwitch in a source view and stores it in the activity. The one-argument constructor
 * searches the activity's whole window. unbind sets the field back to null.
 */
package com.synolin.page.system_setting;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class SysSettingActivity_ViewBinding implements Unbinder {
  private SysSettingActivity target;

  public SysSettingActivity_ViewBinding(SysSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysSettingActivity_ViewBinding(SysSettingActivity target, View source) {
    this.target = target;

    target.wifiSwitch = Utils.findRequiredViewAsType(source, R.id.wifiSwitch, "field 'wifiSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    SysSettingActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiSwitch = null;
  }
}
