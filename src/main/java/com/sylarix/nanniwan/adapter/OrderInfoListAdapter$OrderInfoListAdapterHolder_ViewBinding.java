/*
 * Wires the six row views of the order goods item into an OrderInfoListAdapterHolder and releases
 * them again. The constructor looks each view up by id in the inflated row and casts it to its
 * field type. unbind clears every field and then the target itself, so it may run only once per
 * binding.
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

public class OrderInfoListAdapter$OrderInfoListAdapterHolder_ViewBinding<T extends OrderInfoListAdapter.OrderInfoListAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderInfoListAdapter$OrderInfoListAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in its message, if the layout lacks the id or
    // holds a view of another type.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.item_order_goods_icon, "field 'goodsIcon'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_order_goods_name_tv, "field 'goodsTitle'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.item_order_goods_spec, "field 'goodsSpec'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_order_goods_price_tv, "field 'goodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.item_order_goods_num_tv, "field 'goodsNum'", TextView.class);
    target.tv_pre_sale = Utils.findRequiredViewAsType(source, R.id.tv_pre_sale, "field 'tv_pre_sale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIcon = null;
    target.goodsTitle = null;
    target.goodsSpec = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.tv_pre_sale = null;

    this.target = null;
  }
}
