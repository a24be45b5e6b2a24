/*
 * Binds an IndexFreeAdapter.Holder's single image view, found by id in the item view. unbind
 * clears that field and the stored holder; a second unbind throws because the target is then null.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class IndexFreeAdapter$Holder_ViewBinding<T extends IndexFreeAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexFreeAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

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
