/*
 * Connects the seven view fields of a PreSaleOrderConfirmAdapter.Holder to children of an inflated
 * row view, and later clears them again. The constructor looks up each field by resource id. It
 * fails straight away if a view is missing or has the wrong type. unbind nulls the same fields and
 * then drops the holder reference, so each binding can be cleared only once.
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

public class PreSaleOrderConfirmAdapter$Holder_ViewBinding<T extends PreSaleOrderConfirmAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PreSaleOrderConfirmAdapter$Holder_ViewBinding(T target, View source) {
    // The holder is kept so that unbind can later reach the same fields it filled here.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the named class; the
    // quoted field name only appears in that error message.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_car_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_car_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_tv, "field 'goodsSpec'", TextView.class);
    target.specHead = Utils.findRequiredViewAsType(source, R.id.item_car_goods_spec_head_tv, "field 'specHead'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.car_money, "field 'moneyText'", MoneyText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'countTv'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.specHead = null;
    target.moneyText = null;
    target.countTv = null;
    target.tv_sale = null;

    // Dropping the reference is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
