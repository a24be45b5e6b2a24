/*
 * Binds the three view fields of a LiveListLvAdapter.Holder to the views inside one inflated list
 * row, and clears them again on unbind.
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

public class LiveListLvAdapter$Holder_ViewBinding<T extends LiveListLvAdapter.Holder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class, and
   * the quoted field name goes into that error.
   */
  @UiThread
  public LiveListLvAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.coverIv = Utils.findRequiredViewAsType(source, R.id.item_lv_cover_iv, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_lv_title_tv, "field 'titleTv'", TextView.class);
    target.viewersNumTv = Utils.findRequiredViewAsType(source, R.id.item_lv_viewers_tv, "field 'viewersNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverIv = null;
    target.titleTv = null;
    target.viewersNumTv = null;

    this.target = null;
  }
}
