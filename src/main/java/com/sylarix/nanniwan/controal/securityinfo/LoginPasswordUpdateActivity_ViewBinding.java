/*
 * Connects LoginPasswordUpdateActivity's annotated fields to their views. The constructor looks up
 * each id in the source view and casts it to the field's type, and unbind clears those fields
 * again. findRequiredViewAsType fails when an id is missing, naming the field in its message.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class LoginPasswordUpdateActivity_ViewBinding<T extends LoginPasswordUpdateActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginPasswordUpdateActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", ForbidEmojiEditText.class);
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", ForbidEmojiEditText.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
        // The eye icon comes from id control_password into the field iv_eye. That is why
        // widgetClick switches on R.id.control_password for the visibility toggle.
        target.iv_eye = Utils.findRequiredViewAsType(source, R.id.control_password, "field 'iv_eye'", ImageView.class);
        target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_old_password = null;
        target.et_new_password = null;
        target.btn_sure = null;
        target.iv_eye = null;
        target.tv_forget_password = null;

        this.target = null;
    }
}
