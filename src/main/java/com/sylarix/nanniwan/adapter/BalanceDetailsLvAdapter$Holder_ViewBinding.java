/*
 * Binds the five views of a balance-detail list row to the fields of a
 * BalanceDetailsLvAdapter.Holder, and later clears them. The constructor finds each view by id
 * inside the given row view and casts it to its widget type. unbind nulls the same fields and
 * drops the holder reference.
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

public class BalanceDetailsLvAdapter$Holder_ViewBinding<T extends BalanceDetailsLvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceDetailsLvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // row, so the row layout must contain all five ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_lv_iv, "field 'iv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_lv_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_lv_time_tv, "field 'timeTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.item_lv_total_amount_tv, "field 'totalAmountTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_lv_state_tv, "field 'stateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.totalAmountTv = null;
    target.stateTv = null;

    this.target = null;
  }
}
