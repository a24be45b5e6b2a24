/*
 * Looks up the thumbnail and delete icon of a picture row by id and writes them into the holder,
 * then nulls both in unbind. A missing id or wrong view type fails at construction, and a second
 * unbind throws because the target is already cleared.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class PublishGoodsPictureRecvAdapter$PublishGoodsViewHolder_ViewBinding<T extends PublishGoodsPictureRecvAdapter.PublishGoodsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishGoodsPictureRecvAdapter$PublishGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_publish_goods_picture_recv_iv, "field 'iv'", ImageView.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.item_publish_goods_picture_del_iv, "field 'delIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.delIv = null;

    this.target = null;
  }
}
