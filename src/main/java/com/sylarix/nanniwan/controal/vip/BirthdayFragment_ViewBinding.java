/*
 * ButterKnife-style binder for BirthdayFragment. The constructor finds each annotated view by id
 * inside the inflated layout and assigns it to the matching fragment field with a type check.
 * unbind nulls those fields and drops the target, and a second unbind throws.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BirthdayFragment_ViewBinding<T extends BirthdayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BirthdayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is not of the given class.
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.rl_default = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rl_default'", RelativeLayout.class);
    target.rl_gift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rl_gift'", RelativeLayout.class);
    target.icv_user_icon = Utils.findRequiredViewAsType(source, R.id.icv_user_icon, "field 'icv_user_icon'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.tv_gift_tip = Utils.findRequiredViewAsType(source, R.id.tv_gift_tip, "field 'tv_gift_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, any repeat call lands here, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_tip = null;
    target.rl_default = null;
    target.rl_gift = null;
    target.icv_user_icon = null;
    target.tv_user_name = null;
    target.tv_gift = null;
    target.tv_gift_tip = null;

    this.target = null;
  }
}
