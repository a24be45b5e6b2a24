/*
 * Binds the three row views of a footprint date group to its holder. The constructor looks up each
 * id inside the row and assigns it, failing if a view is missing or has the wrong type, and unbind
 * nulls the same fields.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class FootprintInfoAdapter$FootprintInfoAdapterHolder_ViewBinding<T extends FootprintInfoAdapter.FootprintInfoAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FootprintInfoAdapter$FootprintInfoAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.item_footprint_info_cb, "field 'cb'", CheckBox.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_footprint_info_tv, "field 'tv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.item_footprint_info_lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.tv = null;
    target.lv = null;

    this.target = null;
  }
}
