/*
 * Connects the six views of a cart-goods row to the fields of a
 * CarGoodsLoseAdapter.CarGoodsLoseAdapterHolder. The constructor resolves each id inside the given
 * row view and casts the result to ImageView, TextView or MoneyText. unbind sets those fields back
 * to null and forgets the holder, so each binding can be cleared only once.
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

public class CarGoodsLoseAdapter$CarGoodsLoseAdapterHolder_ViewBinding<T extends CarGoodsLoseAdapter.CarGoodsLoseAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CarGoodsLoseAdapter$CarGoodsLoseAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row. The inflated layout must therefore
    // define all six ids, including specHead, which is written only in the holder constructor.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_car_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_car_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_tv, "field 'goodsSpec'", TextView.class);
    target.specHead = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_head_tv, "field 'specHead'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.car_money, "field 'moneyText'", MoneyText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.specHead = null;
    target.moneyText = null;
    target.countTv = null;

    this.target = null;
  }
}
