/*
 * Binds the coupon list fragment's three views from an inflated layout: the load-more list, the
 * empty-state layout and the coupon layout. Each view is looked up by id and expected type, and
 * lookup fails if a view is missing or of the wrong type.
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

public class CouponCenterFragment_ViewBinding<T extends CouponCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.fragment_coupon_lv, "field 'loadMoreListView'", LoadMoreListView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", LinearLayout.class);
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a repeated unbind throw here instead of silently nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;
    target.emptyRl = null;
    target.couponRl = null;

    this.target = null;
  }
}
