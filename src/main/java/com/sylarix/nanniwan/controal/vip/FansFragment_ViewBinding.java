/*
 * ButterKnife-style binder for FansFragment. The constructor finds the tip label, the list and the
 * empty view inside the fragment's layout and assigns them to its fields. unbind nulls them and
 * the target, and a repeat call throws.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.LoadMoreListView;

public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FansFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_fans_tip = Utils.findRequiredViewAsType(source, R.id.tv_fans_tip, "field 'tv_fans_tip'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
    // view_empty is declared as a plain View, so it is looked up without a type check.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target has been cleared by a first unbind, any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fans_tip = null;
    target.lv_list = null;
    target.view_empty = null;

    this.target = null;
  }
}
