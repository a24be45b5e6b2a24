/*
 * Wires the five views of a 12.12 coupon row into a Double12CouponAdapter.MyViewHolder and clears
 * them. The constructor is reached from ButterKnife.bind in the holder. It looks up each id in the
 * row, casts it to the field's type, and fails if one is missing. unbind nulls those fields and
 * the target, after which another unbind throws IllegalStateException.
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

public class Double12CouponAdapter$MyViewHolder_ViewBinding<T extends Double12CouponAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Double12CouponAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_standard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tv_standard'", TextView.class);
    target.tv_appoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'tv_appoint'", TextView.class);
    target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Later calls land here because unbind ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_main = null;
    target.tv_money = null;
    target.tv_standard = null;
    target.tv_appoint = null;
    target.tv_get = null;

    this.target = null;
  }
}
