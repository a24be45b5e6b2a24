/*
 * Connects a MemberCheckActivity to its six views: the constructor finds each required view by id
 * in the source and stores it on the target, and unbind clears those fields and the target, which
 * may happen only once.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class MemberCheckActivity_ViewBinding<T extends MemberCheckActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; a missing id or a view of another type makes the lookup throw.
   */
  @UiThread
  public MemberCheckActivity_ViewBinding(T target, View source) {
    // Held so unbind can reach the same fields; cleared at the end of unbind.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAds = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAds'", TextView.class);
    target.tvAdsDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAdsDetail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvAds = null;
    target.tvAdsDetail = null;
    target.tvPhone = null;
    target.tvRefuse = null;
    target.tvPass = null;

    this.target = null;
  }
}
