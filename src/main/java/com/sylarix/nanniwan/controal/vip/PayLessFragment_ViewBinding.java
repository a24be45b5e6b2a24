/*
 * Finds the fragment's tv_top_tips TextView in the given root view and stores it in that field.
 * unbind then clears the field and releases the fragment reference.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class PayLessFragment_ViewBinding<T extends PayLessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PayLessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_top_tips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tv_top_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_top_tips = null;

    this.target = null;
  }
}
