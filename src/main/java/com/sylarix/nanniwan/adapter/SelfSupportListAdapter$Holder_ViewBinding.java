/*
 * Connects the eleven views of a self-support goods card to a SelfSupportListAdapter.Holder, and
 * clears them again in unbind. unbind throws if it is called after the bindings are already gone.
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

public class SelfSupportListAdapter$Holder_ViewBinding<T extends SelfSupportListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SelfSupportListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvSpec'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", MoneyText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImg'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tvCount'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.self_support_car_iv, "field 'ivCar'", ImageView.class);
    // tvSelfSell and tvPromotion are declared as plain View, so they are looked up without a type
    // check. Any view class with these ids is accepted.
    target.tvSelfSell = Utils.findRequiredView(source, R.id.tv_self_sell, "field 'tvSelfSell'");
    target.tvPromotion = Utils.findRequiredView(source, R.id.tv_promotion, "field 'tvPromotion'");
    target.self_support_coupon_iv = Utils.findRequiredViewAsType(source, R.id.self_support_coupon_iv, "field 'self_support_coupon_iv'", ImageView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end, so unbinding twice is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvSpec = null;
    target.moneyText = null;
    target.ivImg = null;
    target.tvCount = null;
    target.ivCar = null;
    target.tvSelfSell = null;
    target.tvPromotion = null;
    target.self_support_coupon_iv = null;
    target.tv_market_price = null;
    target.tv_address = null;

    this.target = null;
  }
}
