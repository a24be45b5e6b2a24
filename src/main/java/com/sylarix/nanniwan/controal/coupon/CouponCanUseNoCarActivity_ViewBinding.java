/*
 * Butter Knife binding for CouponCanUseNoCarActivity. The constructor finds the list, the
 * no-coupon check box and the right title icon in the given view and stores them on the activity,
 * and unbind sets them back to null.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class CouponCanUseNoCarActivity_ViewBinding<T extends CouponCanUseNoCarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponCanUseNoCarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.coupon_lv, "field 'loadMoreListView'", LoadMoreListView.class);
    target.cb_unuse = Utils.findRequiredViewAsType(source, R.id.cb_unuse, "field 'cb_unuse'", CheckBox.class);
    target.iv_common_navigation_title_right = Utils.findRequiredViewAsType(source, R.id.iv_common_navigation_title_right, "field 'iv_common_navigation_title_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;
    target.cb_unuse = null;
    target.iv_common_navigation_title_right = null;

    this.target = null;
  }
}
