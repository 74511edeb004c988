/*
 * Binds the settings screen's views with ButterKnife. The constructor finds the required list and
 * logout text in the given source view and stores them on the target activity. unbind clears both
 * fields and the target reference, so a second unbind throws.
 */
package com.dorsania.agent.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mSettingRv = Utils.findRequiredViewAsType(source, R.id.setting_rv, "field 'mSettingRv'", RecyclerView.class);
    target.mSettingLogOutTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'mSettingLogOutTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingRv = null;
    target.mSettingLogOutTv = null;
  }
}
