/*
 * Fills the two view fields of GoodsImgAdapter.MyViewHolder from an inflated item_goods_img row,
 * and clears them again. The constructor throws if either id is missing or has another type.
 * unbind nulls both fields and the target, so a second call throws.
 */
package com.sylarix.nanniwan.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class GoodsImgAdapter$MyViewHolder_ViewBinding<T extends GoodsImgAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsImgAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_img_iv = Utils.findRequiredViewAsType(source, R.id.item_img_iv, "field 'item_img_iv'", ImageView.class);
    target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_img_iv = null;
    target.item_name_tv = null;

    this.target = null;
  }
}
