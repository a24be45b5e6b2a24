/*
 * Connects the three text views of a reward-detail row to a RewardDetailAdapter.Holder. unbind
 * sets those fields and the held target to null.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class RewardDetailAdapter$Holder_ViewBinding<T extends RewardDetailAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public RewardDetailAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_reward = Utils.findRequiredViewAsType(source, R.id.item_reward, "field 'item_reward'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_title = null;
    target.item_reward = null;
    target.item_time = null;

    this.target = null;
  }
}
