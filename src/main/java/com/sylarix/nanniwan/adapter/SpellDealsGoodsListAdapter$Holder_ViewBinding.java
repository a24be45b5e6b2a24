/*
 * Connects the six view fields of a SpellDealsGoodsListAdapter.Holder to the views with the
 * matching IDs in a group-buy goods row. The constructor finds each view and checks its type,
 * throwing with the field name if either check fails. Unbind clears the fields and then the
 * target, so it can succeed only once.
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
import com.sylarix.nanniwan.widget.MoneyText;

public class SpellDealsGoodsListAdapter$Holder_ViewBinding<T extends SpellDealsGoodsListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SpellDealsGoodsListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_group_goods_img, "field 'goodsImg'", ImageView.class);
    target.groupSize = Utils.findRequiredViewAsType(source, R.id.item_group_group_size, "field 'groupSize'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_group_goods_name, "field 'goodsName'", TextView.class);
    // The price view is the app's own MoneyText type, so the layout must declare that exact class
    // at this ID or the type check fails.
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.item_group_price, "field 'groupPrice'", MoneyText.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.item_group_single_price, "field 'singlePrice'", TextView.class);
    target.goSpelldeals = Utils.findRequiredViewAsType(source, R.id.item_group_go_spelldeals, "field 'goSpelldeals'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.groupSize = null;
    target.goodsName = null;
    target.groupPrice = null;
    target.singlePrice = null;
    target.goSpelldeals = null;

    this.target = null;
  }
}
