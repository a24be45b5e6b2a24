/*
 * Wires five views of one shop row in the order-confirmation list into a
 * CareSureOrderAdapter.CareSureOrderHolder, and clears them again. The constructor looks up each
 * view in the given source by resource id and casts it to the field's type. unbind nulls those
 * same five fields and then drops the target, so each binding can be unbound only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyListView;

public class CareSureOrderAdapter$CareSureOrderHolder_ViewBinding<T extends CareSureOrderAdapter.CareSureOrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CareSureOrderAdapter$CareSureOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name goes into that error message.
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.item_car_shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.item_car_info_lv, "field 'myListView'", MyListView.class);
    target.logisticsTv = Utils.findRequiredViewAsType(source, R.id.order_logistics_tv, "field 'logisticsTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.order_logistics_money_tv, "field 'moneyTv'", MoneyText.class);
    target.userWords = Utils.findRequiredViewAsType(source, R.id.order_buyer_words_tv, "field 'userWords'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopNameTv = null;
    target.myListView = null;
    target.logisticsTv = null;
    target.moneyTv = null;
    target.userWords = null;

    this.target = null;
  }
}
