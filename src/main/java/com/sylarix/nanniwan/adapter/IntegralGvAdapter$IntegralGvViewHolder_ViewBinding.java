/*
 * Attaches the icon and title views of an integral grid cell to an
 * IntegralGvAdapter.IntegralGvViewHolder by id, and detaches them again.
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

public class IntegralGvAdapter$IntegralGvViewHolder_ViewBinding<T extends IntegralGvAdapter.IntegralGvViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralGvAdapter$IntegralGvViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Here the id is looked up as an ImageView. Each lookup throws, naming the field, if the view
    // is missing or has another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tv = null;

    this.target = null;
  }
}
