/*
 * Binds the seven views of one shop search-result row to the fields of a
 * ShopListAdapterForRecycleView holder. The constructor looks up each view by id in the row view.
 * unbind nulls every field and drops the holder, and a second call throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoExpandLayout;

public class ShopListAdapterForRecycleView$ShopListAdapterholder_ViewBinding<T extends ShopListAdapterForRecycleView.ShopListAdapterholder> implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which the repeat-call check relies on.
   */
  protected T target;

  @UiThread
  public ShopListAdapterForRecycleView$ShopListAdapterholder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id or the view is not of the given class. The
    // quoted field name appears in that error.
    target.layot = Utils.findRequiredViewAsType(source, R.id.item_shop_list_bottom_layout, "field 'layot'", AutoExpandLayout.class);
    target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.item_shop_list_top, "field 'relativeLayoutTop'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.item_shop_list_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_shop_name_tv, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_sole_type, "field 'mType'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    target.joinShopTv = Utils.findRequiredViewAsType(source, R.id.item_shop_list_join_btn, "field 'joinShopTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layot = null;
    target.relativeLayoutTop = null;
    target.mIcon = null;
    target.mName = null;
    target.mType = null;
    target.mCountTv = null;
    target.joinShopTv = null;

    this.target = null;
  }
}
