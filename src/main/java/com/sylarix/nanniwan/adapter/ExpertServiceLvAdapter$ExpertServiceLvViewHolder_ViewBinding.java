/*
 * Binds the avatar, name and range views of an ExpertServiceLvAdapter.ExpertServiceLvViewHolder to
 * ids found in the source view. The constructor assigns the three fields and keeps the holder.
 * unbind nulls them and the kept holder, and a repeated unbind throws IllegalStateException.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertServiceLvAdapter$ExpertServiceLvViewHolder_ViewBinding<T extends ExpertServiceLvAdapter.ExpertServiceLvViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertServiceLvAdapter$ExpertServiceLvViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup checks both that the id exists and that the view is a CircleImageView; either
    // failure throws.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_expert_service_lv_iv, "field 'iv'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_expert_service_lv_name, "field 'name'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.item_expert_service_lv_range, "field 'range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.name = null;
    target.range = null;

    this.target = null;
  }
}
