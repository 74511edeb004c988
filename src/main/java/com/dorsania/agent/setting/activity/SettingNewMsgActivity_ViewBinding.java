/*
 * Binds the notification-settings list with ButterKnife. The constructor finds the required
 * RecyclerView in the source view and stores it on the activity. unbind clears the field and the
 * target, and throws if the bindings were already cleared.
 */
package com.dorsania.agent.setting.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingNewMsgActivity_ViewBinding implements Unbinder {
  private SettingNewMsgActivity target;

  @UiThread
  public SettingNewMsgActivity_ViewBinding(SettingNewMsgActivity target, View source) {
    this.target = target;

    target.mSettingRv = Utils.findRequiredViewAsType(source, R.id.setting_rv, "field 'mSettingRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingNewMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingRv = null;
  }
}
