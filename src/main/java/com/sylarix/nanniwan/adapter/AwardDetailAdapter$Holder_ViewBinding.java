/*
 * Connects an award-detail row holder to its views. The constructor stores the two TextViews and
 * the divider on the holder, and unbind clears them. The divider is looked up with
 * findRequiredView as a plain View, without a type cast. A missing id throws.
 */
package com.sylarix.nanniwan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class AwardDetailAdapter$Holder_ViewBinding<T extends AwardDetailAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public AwardDetailAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_award_type = Utils.findRequiredViewAsType(source, R.id.tv_award_type, "field 'tv_award_type'", TextView.class);
    target.tv_award_name = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'tv_award_name'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_award_type = null;
    target.tv_award_name = null;
    target.view_line = null;

    this.target = null;
  }
}
