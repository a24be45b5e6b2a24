/*
 * Binds the eight views of one shop-list row to the fields of a ShopListAdapter row holder, and
 * later clears them. The constructor looks up each view by id in the row view and stores it in the
 * matching field. unbind sets every field back to null and drops the holder, so it works only once
 * per binding.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

public class ShopListAdapter$ShopListAdapterholder_ViewBinding<T extends ShopListAdapter.ShopListAdapterholder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, and that null is what the repeat-call
   * check tests.
   */
  protected T target;

  @UiThread
  public ShopListAdapter$ShopListAdapterholder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row view has no view with this id or the view is not of the given
    // class. The quoted field name is used in that error.
    target.layot = Utils.findRequiredViewAsType(source, R.id.item_shop_list_bottom_layout, "field 'layot'", AutoExpandLayout.class);
    target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.item_shop_list_top, "field 'relativeLayoutTop'", RelativeLayout.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.item_shop_list_icon, "field 'shopIcon'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.item_shop_name_tv, "field 'shopName'", TextView.class);
    target.soleType = Utils.findRequiredViewAsType(source, R.id.tv_sole_type, "field 'soleType'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'goodsCount'", TextView.class);
    target.join_shop = Utils.findRequiredViewAsType(source, R.id.item_shop_list_join_btn, "field 'join_shop'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.item_shop_list_cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layot = null;
    target.relativeLayoutTop = null;
    target.shopIcon = null;
    target.shopName = null;
    target.soleType = null;
    target.goodsCount = null;
    target.join_shop = null;
    target.cb = null;

    this.target = null;
  }
}
