/*
 * Binds the single text view of a spec cell onto the holder's tv field, and clears it in unbind,
 * which throws if run a second time.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class GoodsInfoSpecGvAdapter$Holder_ViewBinding<T extends GoodsInfoSpecGvAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread public GoodsInfoSpecGvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming field 'tv' when the layout has no window_tv text view.
    target.tv = Utils.findRequiredViewAsType(source, R.id.window_tv, "field 'tv'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
