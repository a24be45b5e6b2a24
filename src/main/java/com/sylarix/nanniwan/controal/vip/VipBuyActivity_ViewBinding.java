/*
 * Binds the six views VipBuyActivity uses from its layout by resource id and nulls them in unbind;
 * unbind throws if called again after the target is cleared.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class VipBuyActivity_ViewBinding<T extends VipBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    // The divider is a plain View field, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_invite_tip = Utils.findRequiredViewAsType(source, R.id.tv_invite_tip, "field 'tv_invite_tip'", TextView.class);
    target.profit_gv = Utils.findRequiredViewAsType(source, R.id.profit_gv, "field 'profit_gv'", GridView.class);
    // The input must be the project's ForbidEmojiEditText for the typed lookup to succeed.
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", ForbidEmojiEditText.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_invite = null;
    target.line = null;
    target.tv_invite_tip = null;
    target.profit_gv = null;
    target.et_invite_code = null;
    target.tv_pay = null;

    // Clearing target last makes a second unbind fail at the check above.
    this.target = null;
  }
}
