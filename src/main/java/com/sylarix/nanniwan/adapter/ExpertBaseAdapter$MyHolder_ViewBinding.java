/*
 * Binds the image and title views of an ExpertBaseAdapter.MyHolder to views in a grid item by id,
 * and nulls both fields in unbind. The first unbind clears the target, so a second call throws.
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

public class ExpertBaseAdapter$MyHolder_ViewBinding<T extends ExpertBaseAdapter.MyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpertBaseAdapter$MyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: an absent id, or a view of another type, throws with the quoted
    // field name in the message.
    target.expertSortIv = Utils.findRequiredViewAsType(source, R.id.expert_sort_gv_iv, "field 'expertSortIv'", ImageView.class);
    target.expertSortTv = Utils.findRequiredViewAsType(source, R.id.expert_sort_gv_tv, "field 'expertSortTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expertSortIv = null;
    target.expertSortTv = null;

    this.target = null;
  }
}
