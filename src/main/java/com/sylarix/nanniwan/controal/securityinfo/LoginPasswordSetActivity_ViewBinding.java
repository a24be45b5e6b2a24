/*
 * Ties LoginPasswordSetActivity's eleven view fields to the views with matching ids under the
 * given root: the top bars and containers for both steps, the phone, code and password inputs, the
 * eye icon and three buttons. The constructor fills each field with findRequiredViewAsType, which
 * fails if a view is missing or has another type. unbind nulls the same fields and then the stored
 * target, so only the first call succeeds.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class LoginPasswordSetActivity_ViewBinding<T extends LoginPasswordSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginPasswordSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_top_one = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'll_top_one'", LinearLayout.class);
    target.rl_step_one = Utils.findRequiredViewAsType(source, R.id.rl_step_one, "field 'rl_step_one'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ForbidEmojiEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ForbidEmojiEditText.class);
    // The id login_get_code fills btn_code.
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.login_get_code, "field 'btn_code'", Button.class);
    target.btn_next_step = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btn_next_step'", Button.class);
    target.ll_top_two = Utils.findRequiredViewAsType(source, R.id.ll_top_two, "field 'll_top_two'", LinearLayout.class);
    target.rl_step_two = Utils.findRequiredViewAsType(source, R.id.rl_step_two, "field 'rl_step_two'", RelativeLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", ForbidEmojiEditText.class);
    // The id control_password fills iv_eye, the view whose clicks toggle password visibility.
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.control_password, "field 'iv_eye'", ImageView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception blocks clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_top_one = null;
    target.rl_step_one = null;
    target.et_phone = null;
    target.et_code = null;
    target.btn_code = null;
    target.btn_next_step = null;
    target.ll_top_two = null;
    target.rl_step_two = null;
    target.et_password = null;
    target.iv_eye = null;
    target.btn_sure = null;

    // Clearing target is what makes the guard above fire on a later call.
    this.target = null;
  }
}
