/*
 * Connects the six view fields of a PreSaleRecommendGoodsAdapter.Holder to children of a
 * recommendation card, and clears them again on unbind. The constructor looks up each field by
 * resource id and fails at once if a view is missing or has the wrong type. unbind nulls those
 * fields and then the holder reference, so each binding can be cleared only once.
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

public class PreSaleRecommendGoodsAdapter$Holder_ViewBinding<T extends PreSaleRecommendGoodsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public PreSaleRecommendGoodsAdapter$Holder_ViewBinding(T target, View source) {
    // The holder is kept so that unbind can null the same fields later.
    this.target = target;

    // Lookups throw when an id is missing or the view has the wrong class; the quoted field name
    // is used only in that message.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.recommend_group_goods_img, "field 'goodsImg'", ImageView.class);
    target.groupSize = Utils.findRequiredViewAsType(source, R.id.recommend_group_size, "field 'groupSize'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.recommend_group_goods_name, "field 'goodsName'", TextView.class);
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.recommend_group_price, "field 'groupPrice'", MoneyText.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.recommend_single_price, "field 'singlePrice'", TextView.class);
    target.goodsSale = Utils.findRequiredViewAsType(source, R.id.recommend_goods_sale, "field 'goodsSale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.groupSize = null;
    target.goodsName = null;
    target.groupPrice = null;
    target.singlePrice = null;
    target.goodsSale = null;

    // After this, the check above rejects any further unbind.
    this.target = null;
  }
}
