/*
 * Binds the single label TextView of a tab item to its holder's tv field and clears it on unbind;
 * a second unbind throws because the target is already gone.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class FootprintRecvAdapter$FootprintRecvViewholder_ViewBinding<T extends FootprintRecvAdapter.FootprintRecvViewholder> implements Unbinder {
  protected T target;

  @UiThread
  public FootprintRecvAdapter$FootprintRecvViewholder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the row lacks this id or the view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_footprint_hor_lv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
