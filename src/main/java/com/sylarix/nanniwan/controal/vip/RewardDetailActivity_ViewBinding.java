/*
 * Assigns RewardDetailActivity's reward_tab and reward_vp fields from a source view by id, and
 * nulls them on unbind. Utils.findRequiredViewAsType fails at bind time if a view is missing or is
 * not a MyTab or a ViewPager.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyTab;

public class RewardDetailActivity_ViewBinding<T extends RewardDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.reward_tab = Utils.findRequiredViewAsType(source, R.id.reward_tab, "field 'reward_tab'", MyTab.class);
    target.reward_vp = Utils.findRequiredViewAsType(source, R.id.reward_vp, "field 'reward_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reward_tab = null;
    target.reward_vp = null;

    this.target = null;
  }
}
