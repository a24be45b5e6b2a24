/*
 * Binds the label and the three edit fields of a price row onto the holder, and clears them in
 * unbind. unbind drops its holder reference before clearing the fields, so a second call throws
 * rather than clearing twice.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public final class GoodsPriceLvAdapter$GoodsPriceLvViewHolder_ViewBinding implements Unbinder {
  private GoodsPriceLvAdapter.GoodsPriceLvViewHolder target;

  @UiThread public GoodsPriceLvAdapter$GoodsPriceLvViewHolder_ViewBinding(
      GoodsPriceLvAdapter.GoodsPriceLvViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing or the
    // view is of another type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_goods_price_lv_tv, "field 'tv'", TextView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.item_goods_price_lv_price_et, "field 'priceEt'", EditText.class);
    target.storageEt = Utils.findRequiredViewAsType(source, R.id.item_goods_price_lv_storage_et, "field 'storageEt'", EditText.class);
    target.minPurchaseEt = Utils.findRequiredViewAsType(source, R.id.min_purchase_et, "field 'minPurchaseEt'", EditText.class);
  }

  @Override public void unbind() {
    GoodsPriceLvAdapter.GoodsPriceLvViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.priceEt = null;
    target.storageEt = null;
    target.minPurchaseEt = null;
  }
}
