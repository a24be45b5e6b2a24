/*
 * Connects the six text fields of a ProcurementAdapter.ProcurementHolder to the views of a
 * purchase row, and clears them on unbind. The constructor looks up each field by id and fails at
 * once if one is missing or is not a TextView. unbind nulls them and then the holder reference, so
 * it works only once per binding.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ProcurementAdapter$ProcurementHolder_ViewBinding<T extends ProcurementAdapter.ProcurementHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProcurementAdapter$ProcurementHolder_ViewBinding(T target, View source) {
    // The holder is kept for unbind to clear later.
    this.target = target;

    // A missing id or a non-TextView view makes these lookups throw, naming the quoted field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_procurement_name_tv, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.item_procurement_num_tv, "field 'tvNum'", TextView.class);
    target.tvspecies = Utils.findRequiredViewAsType(source, R.id.item_procurement_species_tv, "field 'tvspecies'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_procurement_time_tv, "field 'tvTime'", TextView.class);
    target.tvLoaction = Utils.findRequiredViewAsType(source, R.id.item_procurement_location_tv, "field 'tvLoaction'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.item_procurement_submit_price_tv, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvNum = null;
    target.tvspecies = null;
    target.tvTime = null;
    target.tvLoaction = null;
    target.submitTv = null;

    // This null is what the check above relies on.
    this.target = null;
  }
}
