/*
 * Sets MessageActivity.mMsgRv to the view with id splicing_view_line, throwing if that view is
 * missing or not a MultiRecyclerView. unbind clears both references, and a second call throws
 * IllegalStateException.
 */
package com.dorsania.agent.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mMsgRv = Utils.findRequiredViewAsType(source, R.id.splicing_view_line, "field 'mMsgRv'", MultiRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRv = null;
  }
}
