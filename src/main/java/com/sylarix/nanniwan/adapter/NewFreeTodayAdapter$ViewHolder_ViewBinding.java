/*
 * Connects a NewFreeTodayAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up six child views by id and stores them in the holder's fields, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor creates this binding, so the row layout must
 * contain every listed id.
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

public class NewFreeTodayAdapter$ViewHolder_ViewBinding<T extends NewFreeTodayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewFreeTodayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    target.item_go = Utils.findRequiredViewAsType(source, R.id.item_go, "field 'item_go'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.item_count_down = Utils.findRequiredViewAsType(source, R.id.item_count_down, "field 'item_count_down'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so unbind works only once per binding and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_img = null;
    target.item_name = null;
    target.item_price = null;
    target.item_go = null;
    target.tv_count_down = null;
    target.item_count_down = null;

    this.target = null;
  }
}
