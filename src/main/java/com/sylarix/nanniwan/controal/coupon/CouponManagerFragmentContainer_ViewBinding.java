/*
 * Wires the coupon container's pager and tab views from its inflated layout and releases them
 * again. The constructor looks up each view by id and expected type, filling the container's
 * package-visible fields; unbind nulls those fields and this binding's target, so a second unbind
 * call throws.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyTab;

public class CouponManagerFragmentContainer_ViewBinding<T extends CouponManagerFragmentContainer> implements Unbinder {
  protected T target;

  @UiThread
  public CouponManagerFragmentContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_center_tab, "field 'tabLayout'", MyTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind; calling it again is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.tabLayout = null;

    this.target = null;
  }
}
