/*
 * Copies the ten views of a two-column goods row into a MoreGoodsAdapter.Holder, and clears them
 * again on unbind. ButterKnife.bind, called from the Holder constructor, finds this class by its
 * name and runs the constructor, which looks up each view by id in the inflated row. unbind is
 * meant to run after construction, and only once.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class MoreGoodsAdapter$Holder_ViewBinding<T extends MoreGoodsAdapter.Holder> implements Unbinder {
  /**
   * This is the Holder that receives the views. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MoreGoodsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // layout ids must stay in step with the Holder's fields.
    target.iv_goods_img_left = Utils.findRequiredViewAsType(source, R.id.iv_goods_img_left, "field 'iv_goods_img_left'", ImageView.class);
    target.iv_goods_img_right = Utils.findRequiredViewAsType(source, R.id.iv_goods_img_right, "field 'iv_goods_img_right'", ImageView.class);
    target.tv_goods_sale_num_left = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale_num_left, "field 'tv_goods_sale_num_left'", TextView.class);
    target.tv_goods_sale_num_right = Utils.findRequiredViewAsType(source, R.id.tv_goods_sale_num_right, "field 'tv_goods_sale_num_right'", TextView.class);
    target.tv_goods_name_left = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_left, "field 'tv_goods_name_left'", TextView.class);
    target.tv_goods_name_right = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_right, "field 'tv_goods_name_right'", TextView.class);
    target.tv_goods_price_left = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_left, "field 'tv_goods_price_left'", TextView.class);
    target.tv_goods_price_right = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_right, "field 'tv_goods_price_right'", TextView.class);
    target.rl_goods_img_left = Utils.findRequiredViewAsType(source, R.id.rl_goods_img_left, "field 'rl_goods_img_left'", RelativeLayout.class);
    target.rl_goods_img_right = Utils.findRequiredViewAsType(source, R.id.rl_goods_img_right, "field 'rl_goods_img_right'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.iv_goods_img_left = null;
    target.iv_goods_img_right = null;
    target.tv_goods_sale_num_left = null;
    target.tv_goods_sale_num_right = null;
    target.tv_goods_name_left = null;
    target.tv_goods_name_right = null;
    target.tv_goods_price_left = null;
    target.tv_goods_price_right = null;
    target.rl_goods_img_left = null;
    target.rl_goods_img_right = null;

    this.target = null;
  }
}
