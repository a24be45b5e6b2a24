/*
 * Binds the coupon list view of a CouponCanGetActivity by the coupon_lv id and clears it on
 * unbind. The lookup fails if the id is absent or the view is not a LoadMoreListView, and a second
 * unbind throws because the target is already null.
 */
package com.sylarix.nanniwan.controal.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class CouponCanGetActivity_ViewBinding<T extends CouponCanGetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponCanGetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.coupon_lv, "field 'loadMoreListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;

    this.target = null;
  }
}
