/*
 * Binds the four coupon views of a VipCouponAdapter row by id into the holder's fields, and each
 * lookup throws if a view is missing or has the wrong type. unbind nulls those fields and the
 * target.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class VipCouponAdapter$MyViewHolder_ViewBinding<T extends VipCouponAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipCouponAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_top_price = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tv_top_price'", TextView.class);
    target.tv_bottom_price = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'tv_bottom_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_coupon = null;
    target.tv_unit = null;
    target.tv_top_price = null;
    target.tv_bottom_price = null;

    this.target = null;
  }
}
