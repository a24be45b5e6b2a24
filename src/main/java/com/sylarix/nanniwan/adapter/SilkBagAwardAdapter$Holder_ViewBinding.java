/*
 * Connects each view field of a SilkBagAwardAdapter.Holder to a view found by resource ID inside
 * one inflated prize row, and clears those fields again on unbind. The constructor looks up all
 * six views and casts each to its declared type; a missing view or a wrong type throws, and the
 * quoted field name appears in the error. Unbind may run only once per binding, because it nulls
 * its own target at the end.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class SilkBagAwardAdapter$Holder_ViewBinding<T extends SilkBagAwardAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SilkBagAwardAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.awardLl = Utils.findRequiredViewAsType(source, R.id.item_award_ll, "field 'awardLl'", LinearLayout.class);
    target.awardIv = Utils.findRequiredViewAsType(source, R.id.item_award_iv, "field 'awardIv'", ImageView.class);
    target.awardStateIv = Utils.findRequiredViewAsType(source, R.id.item_sward_state_iv, "field 'awardStateIv'", ImageView.class);
    target.awardNameTv = Utils.findRequiredViewAsType(source, R.id.item_award_name, "field 'awardNameTv'", TextView.class);
    target.awardRuleTv = Utils.findRequiredViewAsType(source, R.id.item_award_rule, "field 'awardRuleTv'", TextView.class);
    target.awardTimeTv = Utils.findRequiredViewAsType(source, R.id.item_award_time, "field 'awardTimeTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.awardLl = null;
    target.awardIv = null;
    target.awardStateIv = null;
    target.awardNameTv = null;
    target.awardRuleTv = null;
    target.awardTimeTv = null;

    // Dropping the target reference is what makes a second unbind call hit the
    // IllegalStateException above instead of repeating the work.
    this.target = null;
  }
}
