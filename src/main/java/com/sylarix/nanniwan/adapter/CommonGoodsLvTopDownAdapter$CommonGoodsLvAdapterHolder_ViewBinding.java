/*
 * Binds both halves of a two-goods row into the holder of CommonGoodsLvTopDownAdapter. Each half
 * gets an image, title, lowest price, market price, a clickable container and a type marker.
 * unbind nulls all twelve fields and then the target, so each binding can be unbound only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.AutoFitImageView;
import com.sylarix.nanniwan.widget.MoneyText;

public class CommonGoodsLvTopDownAdapter$CommonGoodsLvAdapterHolder_ViewBinding<T extends CommonGoodsLvTopDownAdapter.CommonGoodsLvAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonGoodsLvTopDownAdapter$CommonGoodsLvAdapterHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup by id throws when the view is absent from source or cannot be cast to the
    // field's type. The quoted field name appears in that message.
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_img_left, "field 'imageViewLeft'", AutoFitImageView.class);
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_img_right, "field 'imageViewRight'", AutoFitImageView.class);
    target.textViewLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_title_left, "field 'textViewLeft'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_title_right, "field 'textViewRight'", TextView.class);
    target.moneyTextLeft = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_money_left, "field 'moneyTextLeft'", MoneyText.class);
    target.moneyTextRight = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_money_right, "field 'moneyTextRight'", MoneyText.class);
    target.marketPriceLeftTv = Utils.findRequiredViewAsType(source, R.id.common_goods_market_price_left, "field 'marketPriceLeftTv'", TextView.class);
    target.marketPriceRightTv = Utils.findRequiredViewAsType(source, R.id.common_goods_market_price_right, "field 'marketPriceRightTv'", TextView.class);
    // These two containers are the views the adapter attaches goods-detail click listeners to, one
    // per half.
    target.leftL = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_left, "field 'leftL'", LinearLayout.class);
    target.rightL = Utils.findRequiredViewAsType(source, R.id.common_goods_lv_right, "field 'rightL'", LinearLayout.class);
    // The type markers are plain View fields, so findRequiredView only checks that the id exists
    // and does no cast.
    target.typeLeft = Utils.findRequiredView(source, R.id.item_common_goods_list_type_left, "field 'typeLeft'");
    target.typeRight = Utils.findRequiredView(source, R.id.item_common_goods_list_type_right, "field 'typeRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewLeft = null;
    target.imageViewRight = null;
    target.textViewLeft = null;
    target.textViewRight = null;
    target.moneyTextLeft = null;
    target.moneyTextRight = null;
    target.marketPriceLeftTv = null;
    target.marketPriceRightTv = null;
    target.leftL = null;
    target.rightL = null;
    target.typeLeft = null;
    target.typeRight = null;

    // Clearing target last is what arms the check above for any later call.
    this.target = null;
  }
}
