/*
 * Binds the key and value text views of a parameter row to a ParameterAdapter.Holder by id. unbind
 * clears both fields and then the target, and throws if called a second time.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ParameterAdapter$Holder_ViewBinding<T extends ParameterAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ParameterAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.key = null;
    target.value = null;

    this.target = null;
  }
}
