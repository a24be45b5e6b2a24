/*
 * Ties LoginPasswordActivity's six view fields to the views with matching ids under the given
 * root, and clears them again. The constructor fills each field with findRequiredViewAsType, which
 * fails if a view is missing or has another type. unbind nulls the same fields and then the stored
 * target, so a second call throws.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class LoginPasswordActivity_ViewBinding<T extends LoginPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ForbidEmojiEditText.class);
    // The id login_get_code is what fills btnCode.
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.login_get_code, "field 'btnCode'", Button.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ForbidEmojiEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", ForbidEmojiEditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", ForbidEmojiEditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception blocks clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.btnCode = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.btn_sure = null;

    // Clearing target is what makes the guard above fire on a later call.
    this.target = null;
  }
}
