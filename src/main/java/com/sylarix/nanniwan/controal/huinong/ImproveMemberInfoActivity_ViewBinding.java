/*
 * Connects an ImproveMemberInfoActivity to its views: the constructor looks up each view in the
 * given source by id and stores it in a field of the target, and unbind later clears those same
 * fields and drops the target reference. The constructor must run before unbind, and unbind may
 * succeed only once per binding.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImproveMemberInfoActivity_ViewBinding<T extends ImproveMemberInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; every lookup is a required one, so a layout that lacks any of these
   * ids, or holds a view of another type under one, makes the lookup throw instead of leaving the
   * field null.
   */
  @UiThread
  public ImproveMemberInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAdsDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAdsDetail'", TextView.class);
    // Phone, goods count, fund need and remark are cast to ForbidEmojiEditText, so the layout must
    // declare those four ids with that view type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ForbidEmojiEditText.class);
    target.tvOneLevel = Utils.findRequiredViewAsType(source, R.id.tv_one_level, "field 'tvOneLevel'", TextView.class);
    target.tvTwoLevel = Utils.findRequiredViewAsType(source, R.id.tv_two_level, "field 'tvTwoLevel'", TextView.class);
    target.etGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'etGoodsCount'", ForbidEmojiEditText.class);
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
    target.etFundNeed = Utils.findRequiredViewAsType(source, R.id.et_fund_need, "field 'etFundNeed'", ForbidEmojiEditText.class);
    target.tvRequireTime = Utils.findRequiredViewAsType(source, R.id.tv_require_time, "field 'tvRequireTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ForbidEmojiEditText.class);
    // Field names do not always follow the id: tvChangeImg comes from change_img and ivLogo from
    // logo.
    target.tvChangeImg = Utils.findRequiredViewAsType(source, R.id.change_img, "field 'tvChangeImg'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", CircleImageView.class);
  }

  /**
   * Subclasses that override this must call through to it so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvMemberName = null;
    target.tvAddress = null;
    target.tvAdsDetail = null;
    target.etPhone = null;
    target.tvOneLevel = null;
    target.tvTwoLevel = null;
    target.etGoodsCount = null;
    target.tvGoodsUnit = null;
    target.etFundNeed = null;
    target.tvRequireTime = null;
    target.etRemark = null;
    target.tvChangeImg = null;
    target.tvSave = null;
    target.ivLogo = null;

    // Cleared last, after the fields, so the null check above marks this binding as spent.
    this.target = null;
  }
}
