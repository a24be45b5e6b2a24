/*
 * Connects five fields of an IndexRecommendListAdapter holder to its row views: the image, the
 * name, the two prices and the ll_item container. The holder's ButterKnife.bind call creates this
 * object. unbind sets every field back to null.
 */
package com.sylarix.nanniwan.adapter.organic;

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

public class IndexRecommendListAdapter$Holder_ViewBinding<T extends IndexRecommendListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexRecommendListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_goods_name, "field 'goodsName'", TextView.class);
    // Each call fails through findRequiredViewAsType, with the field named by the description
    // string, if the id is absent under source or the view has a different type.
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.item_group_price, "field 'groupPrice'", MoneyText.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.item_single_price, "field 'singlePrice'", TextView.class);
    // ll_item is bound as a LinearLayout so the adapter can recolor the row's background on each
    // bind.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsName = null;
    target.groupPrice = null;
    target.singlePrice = null;
    target.ll_item = null;

    this.target = null;
  }
}
