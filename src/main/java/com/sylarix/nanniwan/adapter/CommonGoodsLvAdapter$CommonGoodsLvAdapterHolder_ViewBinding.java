/*
 * Binds the image, title, price and market-price views of one goods row into a
 * CommonGoodsLvAdapter.CommonGoodsLvAdapterHolder, and clears them on unbind. Each lookup by id
 * throws when the view is missing or of another type.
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

public class CommonGoodsLvAdapter$CommonGoodsLvAdapterHolder_ViewBinding<T extends CommonGoodsLvAdapter.CommonGoodsLvAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonGoodsLvAdapter$CommonGoodsLvAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_title, "field 'tv'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.common_goods_money, "field 'moneyText'", MoneyText.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.common_goods_market_price, "field 'marketPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. After it, target is null and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tv = null;
    target.moneyText = null;
    target.marketPriceTv = null;

    // Clearing target is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
