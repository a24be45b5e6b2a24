/*
 * Binds an IndexHotRecvAdapter.MyViewHolder to the five views of its row: goods image, name,
 * discount price, original price and buy area. The constructor looks up each id in the row view
 * and stores the view in the holder. unbind nulls every field and the stored holder.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class IndexHotRecvAdapter$MyViewHolder_ViewBinding<T extends IndexHotRecvAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexHotRecvAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsImgIv = Utils.findRequiredViewAsType(source, R.id.item_index_recv_iv, "field 'goodsImgIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.index_recv_goods_name, "field 'goodsNameTv'", TextView.class);
    // Types are checked per lookup, so the layout's discount price view must be a MoneyText or
    // binding throws.
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.index_recv_discount_price, "field 'discountPriceTv'", MoneyText.class);
    target.originalPriceTv = Utils.findRequiredViewAsType(source, R.id.index_recv_original_price, "field 'originalPriceTv'", TextView.class);
    target.goBuyLl = Utils.findRequiredViewAsType(source, R.id.go_buy_ll, "field 'goBuyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, as the holder reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImgIv = null;
    target.goodsNameTv = null;
    target.discountPriceTv = null;
    target.originalPriceTv = null;
    target.goBuyLl = null;

    this.target = null;
  }
}
