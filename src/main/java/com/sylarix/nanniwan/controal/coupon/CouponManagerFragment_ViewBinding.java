/*
 * Wires a coupon page's list, empty-state layout and coupon layout from its inflated view and
 * releases them again. The constructor finds each required view by id and casts it to the declared
 * type, assigning the page's fields directly; unbind clears those three fields and then the
 * target, so the binding can be unbound only once.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class CouponManagerFragment_ViewBinding<T extends CouponManagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.fragment_coupon_lv, "field 'loadMoreListView'", LoadMoreListView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", LinearLayout.class);
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;
    target.emptyRl = null;
    target.couponRl = null;

    this.target = null;
  }
}
