/*
 * Attaches the type, time and amount text views of an integral detail row to an
 * IntegralDetailAdapter.Holder by id, and detaches them again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class IntegralDetailAdapter$Holder_ViewBinding<T extends IntegralDetailAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralDetailAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or is not a TextView, and the message names the
    // field.
    target.tvTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_type_info, "field 'tvTypeInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTypeInfo = null;
    target.tvTime = null;
    target.tvNum = null;

    this.target = null;
  }
}
