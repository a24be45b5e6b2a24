/*
 * Wires the six coupon text views of an ExgIntegralAdapter.Holder to views in a row layout, and
 * clears them again. The constructor looks up each view by id and casts it to TextView. unbind
 * nulls the same six fields and then drops its own target reference, so the binding can be undone
 * only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ExgIntegralAdapter$Holder_ViewBinding<T extends ExgIntegralAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ExgIntegralAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not a TextView, makes
    // findRequiredViewAsType throw, and the quoted field name appears in the message.
    target.coupon_rule_tv = Utils.findRequiredViewAsType(source, R.id.coupon_rule_tv, "field 'coupon_rule_tv'", TextView.class);
    target.coupon_money_tv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
    target.coupon_name_tv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'coupon_name_tv'", TextView.class);
    target.coupon_time_tv = Utils.findRequiredViewAsType(source, R.id.coupon_time_tv, "field 'coupon_time_tv'", TextView.class);
    target.coupon_integral_tv = Utils.findRequiredViewAsType(source, R.id.coupon_integral_tv, "field 'coupon_integral_tv'", TextView.class);
    target.coupon_exchange_tv = Utils.findRequiredViewAsType(source, R.id.coupon_exchange_tv, "field 'coupon_exchange_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coupon_rule_tv = null;
    target.coupon_money_tv = null;
    target.coupon_name_tv = null;
    target.coupon_time_tv = null;
    target.coupon_integral_tv = null;
    target.coupon_exchange_tv = null;

    this.target = null;
  }
}
