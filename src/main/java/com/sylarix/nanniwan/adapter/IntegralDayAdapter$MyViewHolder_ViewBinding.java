/*
 * Attaches the two text views of a day cell to an IntegralDayAdapter.MyViewHolder by id, and
 * detaches them again.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class IntegralDayAdapter$MyViewHolder_ViewBinding<T extends IntegralDayAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralDayAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or has another type, and the message names the
    // field. The day layout must therefore hold a TextView under this id.
    target.num = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_img, "field 'num'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_common_tools_gv_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.num = null;
    target.tv = null;

    this.target = null;
  }
}
