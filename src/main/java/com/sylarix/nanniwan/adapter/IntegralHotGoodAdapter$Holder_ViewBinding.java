/*
 * Attaches the eight views of a hot-goods row, one image and seven text views, to an
 * IntegralHotGoodAdapter.Holder by id, and detaches them again.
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

public class IntegralHotGoodAdapter$Holder_ViewBinding<T extends IntegralHotGoodAdapter.Holder> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. While it is non-null, the views are still
   * attached.
   */
  protected T target;

  @UiThread
  public IntegralHotGoodAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the row layout or has another type, and the
    // message names the field. The layout must therefore contain all eight ids, look_tv and
    // sell_out_tv included.
    target.item_hot_goods_img = Utils.findRequiredViewAsType(source, R.id.item_hot_goods_img, "field 'item_hot_goods_img'", ImageView.class);
    target.item_hot_goods_name = Utils.findRequiredViewAsType(source, R.id.item_hot_goods_name, "field 'item_hot_goods_name'", TextView.class);
    target.point_tv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'point_tv'", TextView.class);
    target.item_old_price = Utils.findRequiredViewAsType(source, R.id.item_old_price, "field 'item_old_price'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.buy_tv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buy_tv'", TextView.class);
    target.look_tv = Utils.findRequiredViewAsType(source, R.id.look_tv, "field 'look_tv'", TextView.class);
    target.sell_out_tv = Utils.findRequiredViewAsType(source, R.id.sell_out_tv, "field 'sell_out_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears every bound field and then the target. A second call throws because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_hot_goods_img = null;
    target.item_hot_goods_name = null;
    target.point_tv = null;
    target.item_old_price = null;
    target.item_num = null;
    target.buy_tv = null;
    target.look_tv = null;
    target.sell_out_tv = null;

    this.target = null;
  }
}
