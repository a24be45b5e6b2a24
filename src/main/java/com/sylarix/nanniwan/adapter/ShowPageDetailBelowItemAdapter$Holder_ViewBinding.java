/*
 * Binds the single image view of a ShowPageDetailBelowItemAdapter tile to its holder's iv_item
 * field. unbind nulls that field and the target, and a second call throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class ShowPageDetailBelowItemAdapter$Holder_ViewBinding<T extends ShowPageDetailBelowItemAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ShowPageDetailBelowItemAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the tile view has no view with this id or the view is not an ImageView.
    target.iv_item = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'iv_item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item = null;

    this.target = null;
  }
}
