/*
 * Looks up ChangeMobileActivity's views in the source view through ButterKnife and stores them in
 * the activity's fields, then nulls every one of them on unbind. The constructor needs the layout
 * already inflated, since findRequiredViewAsType throws when an id is missing or the view has
 * another type. Field names match their ids, except btn_code, which reads R.id.login_get_code.
 * Once unbind has run, target is null and a second unbind throws.
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class ChangeMobileActivity_ViewBinding<T extends ChangeMobileActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public ChangeMobileActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_top_one = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'll_top_one'", LinearLayout.class);
        target.rl_step_one = Utils.findRequiredViewAsType(source, R.id.rl_step_one, "field 'rl_step_one'", RelativeLayout.class);
        target.ll_top_two = Utils.findRequiredViewAsType(source, R.id.ll_top_two, "field 'll_top_two'", LinearLayout.class);
        target.rl_step_two = Utils.findRequiredViewAsType(source, R.id.rl_step_two, "field 'rl_step_two'", RelativeLayout.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
        target.tv_phone_start = Utils.findRequiredViewAsType(source, R.id.tv_phone_start, "field 'tv_phone_start'", TextView.class);
        target.tv_phone_end = Utils.findRequiredViewAsType(source, R.id.tv_phone_end, "field 'tv_phone_end'", TextView.class);
        // The seven et_phone_N fields, et_phone and et_code are all bound as ForbidEmojiEditText,
        // so their views in the layout must be of that type or a subclass.
        target.et_phone_1 = Utils.findRequiredViewAsType(source, R.id.et_phone_1, "field 'et_phone_1'", ForbidEmojiEditText.class);
        target.et_phone_2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'et_phone_2'", ForbidEmojiEditText.class);
        target.et_phone_3 = Utils.findRequiredViewAsType(source, R.id.et_phone_3, "field 'et_phone_3'", ForbidEmojiEditText.class);
        target.et_phone_4 = Utils.findRequiredViewAsType(source, R.id.et_phone_4, "field 'et_phone_4'", ForbidEmojiEditText.class);
        target.et_phone_5 = Utils.findRequiredViewAsType(source, R.id.et_phone_5, "field 'et_phone_5'", ForbidEmojiEditText.class);
        target.et_phone_6 = Utils.findRequiredViewAsType(source, R.id.et_phone_6, "field 'et_phone_6'", ForbidEmojiEditText.class);
        target.et_phone_7 = Utils.findRequiredViewAsType(source, R.id.et_phone_7, "field 'et_phone_7'", ForbidEmojiEditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ForbidEmojiEditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ForbidEmojiEditText.class);
        // Unlike the other fields, btn_code is paired with the id login_get_code, so renaming
        // either side must keep this pairing.
        target.btn_code = Utils.findRequiredViewAsType(source, R.id.login_get_code, "field 'btn_code'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a repeated unbind, because the earlier call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here so the activity keeps no view
        // references after unbinding; a field added above needs a matching line here.
        target.ll_top_one = null;
        target.rl_step_one = null;
        target.ll_top_two = null;
        target.rl_step_two = null;
        target.btn_sure = null;
        target.tv_phone_start = null;
        target.tv_phone_end = null;
        target.et_phone_1 = null;
        target.et_phone_2 = null;
        target.et_phone_3 = null;
        target.et_phone_4 = null;
        target.et_phone_5 = null;
        target.et_phone_6 = null;
        target.et_phone_7 = null;
        target.et_phone = null;
        target.et_code = null;
        target.btn_code = null;

        this.target = null;
    }
}
