/*
 * Connects the four view fields of an IndexChickenListAdapter holder to the views of its row, and
 * later clears them. ButterKnife.bind in the holder's constructor creates this object. The
 * constructor fills the fields, and unbind sets them back to null.
 */
package com.sylarix.nanniwan.adapter.organic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

public class IndexChickenListAdapter$Holder_ViewBinding<T extends IndexChickenListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexChickenListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type.
    // findRequiredViewAsType throws, naming the field through the description string, when the id
    // is absent or the view has another type.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_goods_img, "field 'goodsImg'", ImageView.class);
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.item_group_price, "field 'groupPrice'", MoneyText.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.item_single_price, "field 'singlePrice'", TextView.class);
    target.item_goods_name = Utils.findRequiredViewAsType(source, R.id.item_goods_name, "field 'item_goods_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.groupPrice = null;
    target.singlePrice = null;
    target.item_goods_name = null;

    this.target = null;
  }
}
