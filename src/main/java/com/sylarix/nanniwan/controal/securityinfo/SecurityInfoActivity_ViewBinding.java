/*
 * Connects SecurityInfoActivity's seven annotated views to their fields by id and clears them
 * again in unbind. Each lookup uses findRequiredViewAsType, which fails when the id is missing or
 * the view is of another type, naming the field in its message. Only views are bound here; the
 * click methods that take a View are not wired in this class.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

public class SecurityInfoActivity_ViewBinding<T extends SecurityInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SecurityInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_login_password = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tv_login_password'", TextView.class);
        target.tv_pay_password = Utils.findRequiredViewAsType(source, R.id.tv_pay_password, "field 'tv_pay_password'", TextView.class);
        target.iv_pay_password_warn = Utils.findRequiredViewAsType(source, R.id.iv_pay_password_warn, "field 'iv_pay_password_warn'", ImageView.class);
        target.tv_pay_password_notice = Utils.findRequiredViewAsType(source, R.id.tv_pay_password_notice, "field 'tv_pay_password_notice'", TextView.class);
        target.tv_password_state = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'tv_password_state'", TextView.class);
        // The phone and email rows go to fields whose names differ from their ids: tv_phone_bind
        // to phoneBindTv and tv_email_bind to emailBindTv.
        target.phoneBindTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'phoneBindTv'", TextView.class);
        target.emailBindTv = Utils.findRequiredViewAsType(source, R.id.tv_email_bind, "field 'emailBindTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_login_password = null;
        target.tv_pay_password = null;
        target.iv_pay_password_warn = null;
        target.tv_pay_password_notice = null;
        target.tv_password_state = null;
        target.phoneBindTv = null;
        target.emailBindTv = null;

        // Dropping the reference means this binder no longer holds the activity once the views are
        // cleared.
        this.target = null;
    }
}
