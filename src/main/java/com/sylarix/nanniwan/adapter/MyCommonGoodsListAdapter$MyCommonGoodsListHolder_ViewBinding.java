/*
 * Copies the seven views of a collected-goods row into a MyCommonGoodsListHolder and clears them
 * on unbind. ButterKnife.bind, called from the holder's constructor, finds this class by its name.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class MyCommonGoodsListAdapter$MyCommonGoodsListHolder_ViewBinding<T extends MyCommonGoodsListAdapter.MyCommonGoodsListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommonGoodsListAdapter$MyCommonGoodsListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_title, "field 'title'", TextView.class);
    // These two are looked up as plain View with no type check, since the adapter only toggles
    // their visibility, so the ids may point at any kind of view.
    target.type = Utils.findRequiredView(source, R.id.item_common_goods_list_type, "field 'type'");
    target.promotionType = Utils.findRequiredView(source, R.id.item_common_goods_promotion_type, "field 'promotionType'");
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_money, "field 'moneyText'", MoneyText.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.item_common_goods_market_price, "field 'marketPriceTv'", TextView.class);
    // The checkbox is looked up here even though the adapter hides it outside edit mode, so the
    // row layout must always contain it.
    target.cb = Utils.findRequiredViewAsType(source, R.id.item_common_goods_list_cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.type = null;
    target.promotionType = null;
    target.moneyText = null;
    target.marketPriceTv = null;
    target.cb = null;

    this.target = null;
  }
}
