/*
 * Looks up six views of the cart list layout by id and stores them in a CarFragment's fields, and
 * unbind clears those same fields. findRequiredViewAsType throws if an id is absent or its view
 * has another type. The quoted field name appears in that error.
 */
package com.sylarix.nanniwan.controal.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.ScrollView;

public class CarFragment_ViewBinding<T extends CarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The source view must contain every id below, or construction fails at the first one missing.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.fragment_car_lv, "field 'loadMoreListView'", MyListView.class);
    target.carRl = Utils.findRequiredViewAsType(source, R.id.car_rl, "field 'carRl'", RelativeLayout.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", LinearLayout.class);
    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", MyGridview.class);
    target.ll_guess_like = Utils.findRequiredViewAsType(source, R.id.ll_guess_like, "field 'll_guess_like'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sv = null;
    target.loadMoreListView = null;
    target.carRl = null;
    target.emptyRl = null;
    target.gv_list = null;
    target.ll_guess_like = null;

    // Dropping the target here is what makes a repeat unbind fail at the check above.
    this.target = null;
  }
}
