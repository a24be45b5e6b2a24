/*
 * Binds the views of a four-step sign-up form onto the fields of a HuiNongSignUpActivity, and
 * later releases them. The constructor looks up each view by resource id under the given source
 * view and casts it to the type of the field it fills. unbind then clears every one of those
 * fields, and the stored target last. The two calls must come in that order. unbind works once per
 * instance, since a second call finds the target already null and throws.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiAndMarkEditText;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

/**
 * The generic parameter lets one binding class serve the activity and its subclasses. target holds
 * the activity from construction until unbind.
 */
public class HuiNongSignUpActivity_ViewBinding<T extends HuiNongSignUpActivity> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread, and source is the root view the ids are searched under. Every lookup
     * is required: a missing id, or a view of another type, stops construction with an exception
     * whose message names the quoted field. So a layout change that drops or retypes one of these
     * views breaks the opening of the screen.
     */
    @UiThread
    public HuiNongSignUpActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The title field is bound to tv_center_title rather than an id matching its own name, so
        // renaming that id in the layout means changing this line.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_title'", TextView.class);

        // Step one group: the LinearLayout container first, then its labels and inputs, ending
        // with tv_step_one. Steps two to four below follow the same pattern.
        target.ll_step_one = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'll_step_one'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ForbidEmojiEditText.class);
        target.mTvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'mTvSignNum'", TextView.class);
        // This is the only field bound as ForbidEmojiAndMarkEditText; the other inputs use
        // ForbidEmojiEditText.
        target.mEtSignNum = Utils.findRequiredViewAsType(source, R.id.et_signNum, "field 'mEtSignNum'", ForbidEmojiAndMarkEditText.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // Unlike the other et_ fields in step one, this one is cast to TextView, so the target's
        // field must be declared as TextView or a supertype of it.
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", TextView.class);
        target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", ForbidEmojiEditText.class);
        target.mTvBind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'mTvBind'", TextView.class);
        target.tv_step_one = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tv_step_one'", TextView.class);

        target.ll_step_two = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'll_step_two'", LinearLayout.class);
        target.mTvFarmCount = Utils.findRequiredViewAsType(source, R.id.tv_farm_count, "field 'mTvFarmCount'", TextView.class);
        target.mEtFarmCount = Utils.findRequiredViewAsType(source, R.id.et_farm_count, "field 'mEtFarmCount'", ForbidEmojiEditText.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvTypeChoose = Utils.findRequiredViewAsType(source, R.id.tv_type_choose, "field 'mTvTypeChoose'", TextView.class);
        target.tv_goods_count_choose = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_choose, "field 'tv_goods_count_choose'", TextView.class);
        target.mTvTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_type_one, "field 'mTvTypeOne'", TextView.class);
        target.mTvTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_type_two, "field 'mTvTypeTwo'", TextView.class);
        target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
        target.mEtGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'mEtGoodsCount'", ForbidEmojiEditText.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.tv_step_two = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tv_step_two'", TextView.class);

        // Step three holds only labels and their choose views, with no edit text, unlike the other
        // steps.
        target.ll_step_three = Utils.findRequiredViewAsType(source, R.id.ll_step_three, "field 'll_step_three'", LinearLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_money_choose = Utils.findRequiredViewAsType(source, R.id.tv_money_choose, "field 'tv_money_choose'", TextView.class);
        target.tv_require_time = Utils.findRequiredViewAsType(source, R.id.tv_require_time, "field 'tv_require_time'", TextView.class);

        target.tv_require_time_choose = Utils.findRequiredViewAsType(source, R.id.tv_require_time_choose, "field 'tv_require_time_choose'", TextView.class);
        target.tv_step_three = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'tv_step_three'", TextView.class);

        target.ll_step_four = Utils.findRequiredViewAsType(source, R.id.ll_step_four, "field 'll_step_four'", LinearLayout.class);
        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", ForbidEmojiEditText.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ForbidEmojiEditText.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ForbidEmojiEditText.class);

        // The submit control lies outside the four step groups, so it stays bound whichever step
        // is shown.
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    }

    /**
     * CallSuper requires any override in a subclass to call this method, so these fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran on this instance, so a second call throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field is set to null in the same grouping as the constructor, so a view added there
        // needs a matching line here.
        target.iv_back = null;
        target.tv_title = null;
        target.ll_step_one = null;
        target.mTvName = null;
        target.mEtName = null;
        target.mTvSignNum = null;
        target.mEtSignNum = null;
        target.mTvAddress = null;
        target.mEtAddress = null;
        target.et_address_detail = null;
        target.mTvBind = null;
        target.tv_step_one = null;

        target.ll_step_two = null;
        target.mTvFarmCount = null;
        target.mEtFarmCount = null;
        target.mTvType = null;
        target.mTvTypeChoose = null;
        target.tv_goods_count_choose = null;
        target.mTvTypeOne = null;
        target.mTvTypeTwo = null;
        target.mTvGoodsCount = null;
        target.mEtGoodsCount = null;
        target.mTvUnit = null;
        target.tv_step_two = null;

        target.ll_step_three = null;
        target.tv_money = null;
        target.tv_money_choose = null;
        target.tv_require_time = null;

        target.tv_require_time_choose = null;
        target.tv_step_three = null;

        target.ll_step_four = null;
        target.mTvContact = null;
        target.mEtContact = null;
        target.mTvPhone = null;
        target.mEtPhone = null;
        target.mTvRemark = null;
        target.mEtRemark = null;

        target.mSubmit = null;

        // Cleared last so the guard above catches any later call.
        this.target = null;
    }
}
