/*
 * Connects the six view fields of a goods-row holder to their views in a row layout and releases
 * them later. The constructor must run before the holder's fields are read. unbind may be called
 * only once, after which the target is gone.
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

public class SellerOrderGoodsAdapter$Holder_ViewBinding<T extends SellerOrderGoodsAdapter.Holder>
  implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null.
   */
  protected T target;

  /**
   * Each lookup throws if the id is absent from the row or its view is not the named class; the
   * quoted text only labels that error.
   */
  @UiThread
  public SellerOrderGoodsAdapter$Holder_ViewBinding(T target, View view) {
    this.target = target;
    target.item_goods_img =
        Utils.findRequiredViewAsType(view, R.id.item_goods_img,
            "field 'item_goods_img'", ImageView.class);
    target.item_order_goods_name =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_name,
            "field 'item_order_goods_name'", TextView.class);
    target.item_order_goods_spec =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_spec,
            "field 'item_order_goods_spec'", TextView.class);
    target.item_order_goods_price =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_price,
            "field 'item_order_goods_price'", TextView.class);
    target.item_order_goods_brokerage =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_brokerage,
            "field 'item_order_goods_brokerage'", TextView.class);
    target.item_order_goods_num =
        Utils.findRequiredViewAsType(view, R.id.item_order_goods_num,
            "field 'item_order_goods_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails instead of
    // passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.item_goods_img = null;
    target.item_order_goods_name = null;
    target.item_order_goods_spec = null;
    target.item_order_goods_price = null;
    target.item_order_goods_brokerage = null;
    target.item_order_goods_num = null;
    this.target = null;
  }
}
