/*
 * Binds the award-detail screen's views into an AwardDetailActivity's fields and later releases
 * them. The constructor looks up every view by id inside the given root view and stores it on the
 * target. unbind nulls the same fields in the same order and then forgets the target. unbind may
 * run only once per binding.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;

/**
 * Generic over T so that the same binding code also serves subclasses of AwardDetailActivity. The
 * target is kept only so that unbind can reach the same fields.
 */
public class AwardDetailActivity_ViewBinding<T extends AwardDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AwardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source, casts it to the given class and fails with
    // the quoted field name if the id is absent. The layout must therefore contain all 28 ids,
    // each with a matching widget type.
    target.awardIv = Utils.findRequiredViewAsType(source, R.id.award_iv, "field 'awardIv'", ImageView.class);
    target.awardNameTv = Utils.findRequiredViewAsType(source, R.id.award_name_tv, "field 'awardNameTv'", TextView.class);
    target.awardTimeTv = Utils.findRequiredViewAsType(source, R.id.award_time_tv, "field 'awardTimeTv'", TextView.class);
    target.logisticsRl = Utils.findRequiredViewAsType(source, R.id.logistics_rl, "field 'logisticsRl'", RelativeLayout.class);
    target.noLogisitcsRl = Utils.findRequiredViewAsType(source, R.id.no_logistics_rl, "field 'noLogisitcsRl'", RelativeLayout.class);
    // The id here is state_btn while the field is stateTv; the lookup only requires the view to be
    // a TextView.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_btn, "field 'stateTv'", TextView.class);
    target.chatIv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    target.tv_need_know = Utils.findRequiredViewAsType(source, R.id.tv_need_know, "field 'tv_need_know'", TextView.class);
    target.entity_ll = Utils.findRequiredViewAsType(source, R.id.entity_ll, "field 'entity_ll'", LinearLayout.class);
    target.entityTitleTv = Utils.findRequiredViewAsType(source, R.id.award_entity_title_tv, "field 'entityTitleTv'", TextView.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.receiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.receiver_phone_tv, "field 'receiverPhoneTv'", TextView.class);
    target.receiverAdsTv = Utils.findRequiredViewAsType(source, R.id.receiver_ads_tv, "field 'receiverAdsTv'", TextView.class);
    target.entityStateTv = Utils.findRequiredViewAsType(source, R.id.entity_state_tv, "field 'entityStateTv'", TextView.class);
    target.expressNameTv = Utils.findRequiredViewAsType(source, R.id.express_name_tv, "field 'expressNameTv'", TextView.class);
    target.deliverySnTv = Utils.findRequiredViewAsType(source, R.id.delivery_sn_tv, "field 'deliverySnTv'", TextView.class);
    target.entityStateLl = Utils.findRequiredViewAsType(source, R.id.entity_state_ll, "field 'entityStateLl'", LinearLayout.class);
    target.deliverySnLl = Utils.findRequiredViewAsType(source, R.id.delivery_sn_ll, "field 'deliverySnLl'", LinearLayout.class);
    target.logisticsPosTv = Utils.findRequiredViewAsType(source, R.id.logistics_position_tv, "field 'logisticsPosTv'", TextView.class);
    target.logisticsTimeTv = Utils.findRequiredViewAsType(source, R.id.logistics_time_tv, "field 'logisticsTimeTv'", TextView.class);
    target.updateAdsIv = Utils.findRequiredViewAsType(source, R.id.update_ads_iv, "field 'updateAdsIv'", ImageView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.couponTitleTv = Utils.findRequiredViewAsType(source, R.id.award_coupon_title_tv, "field 'couponTitleTv'", TextView.class);
    target.couponRuleTv = Utils.findRequiredViewAsType(source, R.id.coupon_rule_tv, "field 'couponRuleTv'", TextView.class);
    target.couponRangeTv = Utils.findRequiredViewAsType(source, R.id.coupon_range_tv, "field 'couponRangeTv'", TextView.class);
    target.couponTimeTv = Utils.findRequiredViewAsType(source, R.id.coupon_time_tv, "field 'couponTimeTv'", TextView.class);
    target.couponStateTv = Utils.findRequiredViewAsType(source, R.id.coupon_state_tv, "field 'couponStateTv'", TextView.class);
    target.couponUsetimeTv = Utils.findRequiredViewAsType(source, R.id.coupon_usetime_tv, "field 'couponUsetimeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to its views once it no longer
    // needs them.
    target.awardIv = null;
    target.awardNameTv = null;
    target.awardTimeTv = null;
    target.logisticsRl = null;
    target.noLogisitcsRl = null;
    target.stateTv = null;
    target.chatIv = null;
    target.tv_need_know = null;
    target.entity_ll = null;
    target.entityTitleTv = null;
    target.receiverNameTv = null;
    target.receiverPhoneTv = null;
    target.receiverAdsTv = null;
    target.entityStateTv = null;
    target.expressNameTv = null;
    target.deliverySnTv = null;
    target.entityStateLl = null;
    target.deliverySnLl = null;
    target.logisticsPosTv = null;
    target.logisticsTimeTv = null;
    target.updateAdsIv = null;
    target.couponLl = null;
    target.couponTitleTv = null;
    target.couponRuleTv = null;
    target.couponRangeTv = null;
    target.couponTimeTv = null;
    target.couponStateTv = null;
    target.couponUsetimeTv = null;

    // Clearing target arms the guard above for any later call.
    this.target = null;
  }
}
