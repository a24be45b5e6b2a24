/*
 * Connects a GuessLikeAdapter.ViewHolder to the four views of its goods row and can release them
 * later. The constructor looks up each view by id in the row and stores it in the matching holder
 * field. unbind clears those fields and the stored holder.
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

public class GuessLikeAdapter$ViewHolder_ViewBinding<T extends GuessLikeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GuessLikeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name goes into that error message.
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_market_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_market_price, "field 'tv_goods_market_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_goods_img = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_market_price = null;

    this.target = null;
  }
}
