/*
 * Binds an IndexWillfulRecvAdapter.MyViewHolder to its row's goods image, name, MoneyText price,
 * market price and activity title views. Each is looked up by id and checked against the expected
 * type. unbind nulls all five fields and then the holder reference, and calling it twice throws.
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

public class IndexWillfulRecvAdapter$MyViewHolder_ViewBinding<T extends IndexWillfulRecvAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexWillfulRecvAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsImgIv = Utils.findRequiredViewAsType(source, R.id.item_willful_goods_iv, "field 'goodsImgIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.item_willful_goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.item_index_willful_price_tv, "field 'discountPriceTv'", MoneyText.class);
    target.originalPriceTv = Utils.findRequiredViewAsType(source, R.id.item_willful_market_price_tv, "field 'originalPriceTv'", TextView.class);
    // If the activity title view is missing from the layout, construction throws, even though the
    // adapter may hide that view later.
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.item_willful_activity_title_tv, "field 'activityTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImgIv = null;
    target.goodsNameTv = null;
    target.discountPriceTv = null;
    target.originalPriceTv = null;
    target.activityTitleTv = null;

    this.target = null;
  }
}
