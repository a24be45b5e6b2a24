/*
 * Binds a willful-buy list holder to its layout. The constructor finds six views by id in the
 * source view, casts them to ImageView, TextView or MoneyText and stores them in the holder.
 * unbind clears all six plus its own reference, and any later call to unbind throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class ItemWillfulBuyListAdapter$Holder_ViewBinding<T extends ItemWillfulBuyListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemWillfulBuyListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, with the quoted field description in its message, when the id is missing or the view
    // has a different class.
    target.goodsImgIv = Utils.findRequiredViewAsType(source, R.id.item_detail_iv, "field 'goodsImgIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.item_detail_goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.activityTv = Utils.findRequiredViewAsType(source, R.id.item_detail_activity_title_tv, "field 'activityTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_detail_price_tv, "field 'priceTv'", MoneyText.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.item_detail_market_price_tv, "field 'marketPriceTv'", TextView.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.item_detail_car_iv, "field 'carIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null reference means the bindings were already cleared, so the call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImgIv = null;
    target.goodsNameTv = null;
    target.activityTv = null;
    target.priceTv = null;
    target.marketPriceTv = null;
    target.carIv = null;

    // Cleared last so that the null check above rejects any repeat call.
    this.target = null;
  }
}
