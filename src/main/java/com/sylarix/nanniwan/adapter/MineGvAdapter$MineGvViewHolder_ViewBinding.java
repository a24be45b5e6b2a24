/*
 * Looks up the image and text views of a MineGvAdapter.MineGvViewHolder by id under a source view
 * and assigns them to the holder. On unbind it nulls both fields and the target reference.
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

public class MineGvAdapter$MineGvViewHolder_ViewBinding<T extends MineGvAdapter.MineGvViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineGvAdapter$MineGvViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tv = null;

    this.target = null;
  }
}
