/*
 * Copies view references from an inflated layout into 29 fields of a VipActivity and clears them
 * again. The constructor looks up each view by its resource id in the given source view and casts
 * it to the field's declared type, so the layout must contain every id listed here. unbind must
 * come after construction and only once: it nulls every field it set and then drops its own target
 * reference, so a second call throws.
 */
package com.sylarix.nanniwan.controal.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of VipActivity can be bound with the same code; every field it
 * writes must be visible from this package.
 */
public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  /**
   * Holds the activity being bound; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Each description string names
   * the field in the error raised when a required id is missing or holds a view of another type.
   */
  @UiThread
  public VipActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id stops the binding with an exception, so fields
    // assigned after that line stay unset.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.coupon_recv = Utils.findRequiredViewAsType(source, R.id.coupon_recv, "field 'coupon_recv'", RecyclerView.class);
    target.tv_no_coupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tv_no_coupon'", TextView.class);
    // iv_list is bound as the project's own MyListView, so the layout element must be of that
    // class for the typed lookup to succeed.
    target.iv_list = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'iv_list'", MyListView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
    // The user icon is bound as a CircleImageView from the hdodenhof library, so the layout must
    // use that widget for this id.
    target.civ_user_icon = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civ_user_icon'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_invite = Utils.findRequiredViewAsType(source, R.id.tv_user_invite, "field 'tv_user_invite'", TextView.class);
    target.tv_vip_end_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'tv_vip_end_time'", TextView.class);
    target.tv_save_price = Utils.findRequiredViewAsType(source, R.id.tv_save_price, "field 'tv_save_price'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.vip_price = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vip_price'", TextView.class);
    target.tv_vip_open = Utils.findRequiredViewAsType(source, R.id.tv_vip_open, "field 'tv_vip_open'", TextView.class);
    target.rl_profit = Utils.findRequiredViewAsType(source, R.id.rl_profit, "field 'rl_profit'", RelativeLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.ll_fans_direct = Utils.findRequiredViewAsType(source, R.id.ll_fans_direct, "field 'll_fans_direct'", LinearLayout.class);
    target.ll_fans_recommend = Utils.findRequiredViewAsType(source, R.id.ll_fans_recommend, "field 'll_fans_recommend'", LinearLayout.class);
    target.ll_brokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'll_brokerage'", LinearLayout.class);
    target.ll_devote = Utils.findRequiredViewAsType(source, R.id.ll_devote, "field 'll_devote'", LinearLayout.class);
    target.ll_reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
    target.iv_super_vip = Utils.findRequiredViewAsType(source, R.id.iv_super_vip, "field 'iv_super_vip'", ImageView.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    target.tv_fans_direct = Utils.findRequiredViewAsType(source, R.id.tv_fans_direct, "field 'tv_fans_direct'", TextView.class);
    target.tv_fans_recommend = Utils.findRequiredViewAsType(source, R.id.tv_fans_recommend, "field 'tv_fans_recommend'", TextView.class);
    target.ll_profit = Utils.findRequiredViewAsType(source, R.id.ll_profit, "field 'll_profit'", LinearLayout.class);
    target.tv_brokerage = Utils.findRequiredViewAsType(source, R.id.tv_brokerage, "field 'tv_brokerage'", TextView.class);
    target.tv_fans_devote = Utils.findRequiredViewAsType(source, R.id.tv_fans_devote, "field 'tv_fans_devote'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
  }

  /**
   * CallSuper makes a subclass binding that clears extra fields still call this method to release
   * these ones.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be collected once the activity is done with them;
    // activity code that touches these fields after unbind will see null.
    target.rl_top = null;
    target.coupon_recv = null;
    target.tv_no_coupon = null;
    target.iv_list = null;
    target.tv_load_more = null;
    target.civ_user_icon = null;
    target.tv_user_name = null;
    target.tv_user_invite = null;
    target.tv_vip_end_time = null;
    target.tv_save_price = null;
    target.tv_integral = null;
    target.vip_price = null;
    target.tv_vip_open = null;
    target.rl_profit = null;
    target.rl_pay = null;
    target.tv_copy = null;
    target.ll_fans_direct = null;
    target.ll_fans_recommend = null;
    target.ll_brokerage = null;
    target.ll_devote = null;
    target.ll_reward = null;
    target.iv_super_vip = null;
    target.ll_fans = null;
    target.tv_fans_direct = null;
    target.tv_fans_recommend = null;
    target.ll_profit = null;
    target.tv_brokerage = null;
    target.tv_fans_devote = null;
    target.tv_reward = null;

    // Cleared last, so a later unbind hits the IllegalStateException above instead of nulling the
    // fields twice.
    this.target = null;
  }
}
