/*
 * Connects a balance-details grid cell holder to its icon and label views. The constructor looks
 * up both views by id and casts them, throwing if either is missing, and unbind sets both fields
 * back to null.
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

public class BalanceDetailsGvAdapter$Holder_ViewBinding<T extends BalanceDetailsGvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceDetailsGvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_gv_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_balance_details_gv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv = null;
    target.tv = null;

    this.target = null;
  }
}
