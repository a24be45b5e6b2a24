/*
 * Attaches the image, name and price views of one recommendation item to a
 * ThirdRecommendAdapter.MyViewHolder and clears them again on unbind.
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

public class ThirdRecommendAdapter$MyViewHolder_ViewBinding<T extends ThirdRecommendAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThirdRecommendAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in the item view with the matching widget class, and
    // fails otherwise.
    target.goodsImgIv = Utils.findRequiredViewAsType(source, R.id.item_goods_img_iv, "field 'goodsImgIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.item_goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsPriceMt = Utils.findRequiredViewAsType(source, R.id.item_goods_price_mt, "field 'goodsPriceMt'", MoneyText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImgIv = null;
    target.goodsNameTv = null;
    target.goodsPriceMt = null;

    this.target = null;
  }
}
