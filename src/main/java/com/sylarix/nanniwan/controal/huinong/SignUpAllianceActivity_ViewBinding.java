/*
 * Binds the sign-up form's views into fields of a SignUpAllianceActivity, routes clicks on the
 * submit view to its onViewClicked method, and undoes both in unbind. The constructor runs once on
 * the UI thread after the layout exists. It writes all 22 view fields straight into the target and
 * keeps the target and the submit view so that unbind can clear both. After unbind the binding
 * holds nothing, and a second call to unbind throws.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiAndMarkEditText;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

public class SignUpAllianceActivity_ViewBinding<T extends SignUpAllianceActivity> implements Unbinder {
  /**
   * Held only so that unbind can reach the same activity; unbind sets it to null at the end, which
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.mSubmit because unbind nulls that field first but still needs the view
   * to remove its click listener.
   */
  private View submitView;

  @UiThread
  public SignUpAllianceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and throws an IllegalStateException quoting the field
    // description if the view is absent or of another class. A layout change therefore fails at
    // bind time instead of as a later NullPointerException.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ForbidEmojiEditText.class);
    target.mTvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'mTvSignNum'", TextView.class);
    target.mEtSignNum = Utils.findRequiredViewAsType(source, R.id.et_signNum, "field 'mEtSignNum'", ForbidEmojiAndMarkEditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", TextView.class);
    target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", ForbidEmojiEditText.class);
    target.mTvFarmCount = Utils.findRequiredViewAsType(source, R.id.tv_farm_count, "field 'mTvFarmCount'", TextView.class);
    target.mEtFarmCount = Utils.findRequiredViewAsType(source, R.id.et_farm_count, "field 'mEtFarmCount'", ForbidEmojiEditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mEtGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'mEtGoodsCount'", ForbidEmojiEditText.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", ForbidEmojiEditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ForbidEmojiEditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", ForbidEmojiEditText.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'mTvBind'", TextView.class);
    // The submit view is looked up once as a plain View so that the same instance can be cast into
    // the field, stored for unbind and given the listener.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a fast double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_type_one, "field 'mTvTypeOne'", TextView.class);
    target.mTvTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_type_two, "field 'mTvTypeTwo'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mEtName = null;
    target.mTvSignNum = null;
    target.mEtSignNum = null;
    target.mTvAddress = null;
    target.mEtAddress = null;
    target.et_address_detail = null;
    target.mTvFarmCount = null;
    target.mEtFarmCount = null;
    target.mTvType = null;
    target.mTvGoodsCount = null;
    target.mEtGoodsCount = null;
    target.mTvContact = null;
    target.mEtContact = null;
    target.mTvPhone = null;
    target.mEtPhone = null;
    target.mEtRemark = null;
    target.mTvBind = null;
    target.mSubmit = null;
    target.mTvTypeOne = null;
    target.mTvTypeTwo = null;
    target.mTvUnit = null;

    // Removing the listener drops the anonymous class that captures target, so the submit view no
    // longer keeps the activity reachable after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
