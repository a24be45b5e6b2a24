/*
 * Binds the eight views of one footprint goods row to its holder: checkbox, icon, name, price,
 * market price, divider line and two type markers. Five are checked against their expected class,
 * and the last three are kept as plain views. unbind clears every field and then the target.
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

public class FootprintInfoListAdapter$FootprintInfoListAdapterHolder_ViewBinding<T extends FootprintInfoListAdapter.FootprintInfoListAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FootprintInfoListAdapter$FootprintInfoListAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, so a layout mismatch shows up as soon as a row is created.
    target.cb = Utils.findRequiredViewAsType(source, R.id.item_footprint_info_list_cb, "field 'cb'", CheckBox.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_footprint_list_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_footprint__list_goods_name_tv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_footprint_list_money, "field 'moneyTv'", MoneyText.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.item_footprint_market_price, "field 'marketPriceTv'", TextView.class);
    // These three are only shown or hidden by the adapter, so a plain View is enough.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_footprint_bottom_line, "field 'bottomLine'");
    target.typeTv = Utils.findRequiredView(source, R.id.item_footprint_list_goods_type, "field 'typeTv'");
    target.promotionTv = Utils.findRequiredView(source, R.id.item_footprint_list_type_promotion, "field 'promotionTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.goodsIcon = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.marketPriceTv = null;
    target.bottomLine = null;
    target.typeTv = null;
    target.promotionTv = null;

    this.target = null;
  }
}
