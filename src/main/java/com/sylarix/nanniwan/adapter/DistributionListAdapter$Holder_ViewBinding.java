/*
 * Wires the nine views of a distribution list row into the fields of a
 * DistributionListAdapter.Holder, and later clears them. The constructor looks up each id in the
 * row's root view and casts it to the field's type, so the row layout must contain every id.
 * unbind nulls the same fields and drops the holder reference, so a second unbind throws.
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

public class DistributionListAdapter$Holder_ViewBinding<T extends DistributionListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public DistributionListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'tvSpec'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", MoneyText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImg'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tvCount'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.self_support_car_iv, "field 'ivCar'", ImageView.class);
    // These two are fetched without a cast because the holder declares them as plain View and only
    // toggles their visibility.
    target.tvSelfSell = Utils.findRequiredView(source, R.id.tv_self_sell, "field 'tvSelfSell'");
    target.tvPromotion = Utils.findRequiredView(source, R.id.tv_promotion, "field 'tvPromotion'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvSpec = null;
    target.moneyText = null;
    target.ivImg = null;
    target.tvCount = null;
    target.ivCar = null;
    target.tvSelfSell = null;
    target.tvPromotion = null;
    target.tv_address = null;

    // Clearing target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
