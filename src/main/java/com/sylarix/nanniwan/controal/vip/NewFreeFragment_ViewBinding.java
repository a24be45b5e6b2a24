/*
 * Connects NewFreeFragment's seven @BindView fields to views in an inflated layout and clears them
 * again later. ButterKnife.bind in the fragment is what creates it.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;

public class NewFreeFragment_ViewBinding<T extends NewFreeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewFreeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_today = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'll_today'", LinearLayout.class);
    target.lv_today_list = Utils.findRequiredViewAsType(source, R.id.lv_today_list, "field 'lv_today_list'", MyListView.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.lv_next_list = Utils.findRequiredViewAsType(source, R.id.lv_next_list, "field 'lv_next_list'", MyListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_today_title = Utils.findRequiredViewAsType(source, R.id.tv_today_title, "field 'tv_today_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tip = null;
    target.ll_today = null;
    target.lv_today_list = null;
    target.ll_next = null;
    target.lv_next_list = null;
    target.ll_empty = null;
    target.tv_today_title = null;

    // Dropping the target means this binder no longer keeps the fragment reachable.
    this.target = null;
  }
}
