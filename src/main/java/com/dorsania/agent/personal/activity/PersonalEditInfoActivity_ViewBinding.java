/*
 * Wires the edit activity's views by looking up the edit field and the toolbar by id in the given
 * root view and assigning them into its fields; a missing view or a wrong type fails at lookup.
 * unbind nulls both fields and its own reference, and a second unbind throws
 * IllegalStateException.
 */
package com.dorsania.agent.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class PersonalEditInfoActivity_ViewBinding implements Unbinder {
  private PersonalEditInfoActivity target;

  public PersonalEditInfoActivity_ViewBinding(PersonalEditInfoActivity target, View source) {
    this.target = target;

    target.personalEditEt = Utils.findRequiredViewAsType(source, R.id.personal_edit_et, "field 'personalEditEt'", ClearEditText.class);
    target.mKToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mKToolBarLayout'", KToolBarLayout.class);
  }

  @Override
  public void unbind() {
    PersonalEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalEditEt = null;
    target.mKToolBarLayout = null;
  }
}
