/*
 * Connects the fourteen TextView fields of a MineCommonAdapter row holder to the views under a
 * row's root view, and clears them again. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws if the view is absent or is not a TextView, so a row
 * layout lacking any of these ids fails as soon as a holder is built. unbind is meant to run once
 * after construction: it nulls every field and then the target, so a second call throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class MineCommonAdapter$MineCommonAdapterHolder_ViewBinding<T extends MineCommonAdapter.MineCommonAdapterHolder> implements Unbinder {
  /**
   * Holder whose fields are being filled; it is set by the constructor and nulled by unbind, and
   * that null also marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MineCommonAdapter$MineCommonAdapterHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message raised when the id is missing from
    // source or has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_title_lowest_price = Utils.findRequiredViewAsType(source, R.id.tv_title_lowest_price, "field 'tv_title_lowest_price'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_value_type = Utils.findRequiredViewAsType(source, R.id.tv_value_type, "field 'tv_value_type'", TextView.class);
    target.tv_value_lowest_price = Utils.findRequiredViewAsType(source, R.id.tv_value_lowest_price, "field 'tv_value_lowest_price'", TextView.class);
    target.tv_value_count = Utils.findRequiredViewAsType(source, R.id.tv_value_count, "field 'tv_value_count'", TextView.class);
    target.tv_value_end_time = Utils.findRequiredViewAsType(source, R.id.tv_value_end_time, "field 'tv_value_end_time'", TextView.class);
    target.bt_query = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'bt_query'", TextView.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", TextView.class);
    target.bt_remove = Utils.findRequiredViewAsType(source, R.id.bt_remove, "field 'bt_remove'", TextView.class);
    target.bt_modify = Utils.findRequiredViewAsType(source, R.id.bt_modify, "field 'bt_modify'", TextView.class);
    target.tv_title_type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tv_title_type'", TextView.class);
    target.tv_title_end_time = Utils.findRequiredViewAsType(source, R.id.tv_title_end_time, "field 'tv_title_end_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields on a holder that
    // is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_title_count = null;
    target.tv_title_lowest_price = null;
    target.tv_status = null;
    target.tv_value_type = null;
    target.tv_value_lowest_price = null;
    target.tv_value_count = null;
    target.tv_value_end_time = null;
    target.bt_query = null;
    target.bt_delete = null;
    target.bt_remove = null;
    target.bt_modify = null;
    target.tv_title_type = null;
    target.tv_title_end_time = null;

    // Dropping the reference lets the holder and its views be collected, and arms the guard above.
    this.target = null;
  }
}
