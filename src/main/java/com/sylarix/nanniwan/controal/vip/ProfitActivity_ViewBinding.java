/*
 * Connects 43 view fields of ProfitActivity to views in its inflated layout and later clears them.
 * The constructor looks each id up once, and unbind nulls each field once. The fields fall into
 * groups by name: a back image, three tabs, four type layouts, two RelativeLayout rows, six
 * left/right text views, sixteen reward text views and several single text views. The constructor
 * list and the unbind list must stay in step with each other and with the @BindView fields in
 * ProfitActivity.
 */
package com.sylarix.nanniwan.controal.vip;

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
 * T is bounded by ProfitActivity, so the same binder also serves subclasses, whose fields it
 * reaches through the target reference.
 */
public class ProfitActivity_ViewBinding<T extends ProfitActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ProfitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run top to bottom and assign as they go. If an id is missing, the constructor throws
    // and the fields above it stay assigned.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Each call casts to the class passed last. A layout change that swaps a TextView for another
    // widget type therefore fails here at bind time, not on later use.
    target.tv_micro_tab = Utils.findRequiredViewAsType(source, R.id.tv_micro_tab, "field 'tv_micro_tab'", TextView.class);
    target.tv_fans_tab = Utils.findRequiredViewAsType(source, R.id.tv_fans_tab, "field 'tv_fans_tab'", TextView.class);
    target.tv_reward_tab = Utils.findRequiredViewAsType(source, R.id.tv_reward_tab, "field 'tv_reward_tab'", TextView.class);
    // Four LinearLayouts with numbered ids, ll_type_1 through ll_type_4. Adding a fifth needs a
    // line here and a matching null in unbind.
    target.ll_type_1 = Utils.findRequiredViewAsType(source, R.id.ll_type_1, "field 'll_type_1'", LinearLayout.class);
    target.ll_type_2 = Utils.findRequiredViewAsType(source, R.id.ll_type_2, "field 'll_type_2'", LinearLayout.class);
    target.ll_type_3 = Utils.findRequiredViewAsType(source, R.id.ll_type_3, "field 'll_type_3'", LinearLayout.class);
    target.ll_type_4 = Utils.findRequiredViewAsType(source, R.id.ll_type_4, "field 'll_type_4'", LinearLayout.class);
    // The quoted text in each call only names the field in the exception message, so it should
    // match the field name.
    target.tv_settlement_commission = Utils.findRequiredViewAsType(source, R.id.tv_settlement_commission, "field 'tv_settlement_commission'", TextView.class);
    target.tv_last_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_last_month_profit, "field 'tv_last_month_profit'", TextView.class);
    target.tv_estimated_commission = Utils.findRequiredViewAsType(source, R.id.tv_estimated_commission, "field 'tv_estimated_commission'", TextView.class);
    target.tv_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_month_profit, "field 'tv_month_profit'", TextView.class);
    target.tv_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tv_pay_num'", TextView.class);
    target.tv_pay_brokerage = Utils.findRequiredViewAsType(source, R.id.tv_pay_brokerage, "field 'tv_pay_brokerage'", TextView.class);
    target.tv_last_day_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_last_day_pay_num, "field 'tv_last_day_pay_num'", TextView.class);
    target.tv_last_day_pay_brokerage = Utils.findRequiredViewAsType(source, R.id.tv_last_day_pay_brokerage, "field 'tv_last_day_pay_brokerage'", TextView.class);
    // Two views here are RelativeLayout, with one TextView between them. The class argument must
    // be the view's class or one it extends.
    target.rl_micro_brokerage_detail = Utils.findRequiredViewAsType(source, R.id.rl_micro_brokerage_detail, "field 'rl_micro_brokerage_detail'", RelativeLayout.class);
    target.tv_micro_brokerage_detail = Utils.findRequiredViewAsType(source, R.id.tv_micro_brokerage_detail, "field 'tv_micro_brokerage_detail'", TextView.class);
    target.rl_withdrawals_record = Utils.findRequiredViewAsType(source, R.id.rl_withdrawals_record, "field 'rl_withdrawals_record'", RelativeLayout.class);
    target.tv_earnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tv_earnings'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    // Six TextViews form three left/right pairs: one, two and three.
    target.tv_one_left = Utils.findRequiredViewAsType(source, R.id.tv_one_left, "field 'tv_one_left'", TextView.class);
    target.tv_one_right = Utils.findRequiredViewAsType(source, R.id.tv_one_right, "field 'tv_one_right'", TextView.class);
    target.tv_two_left = Utils.findRequiredViewAsType(source, R.id.tv_two_left, "field 'tv_two_left'", TextView.class);
    target.tv_two_right = Utils.findRequiredViewAsType(source, R.id.tv_two_right, "field 'tv_two_right'", TextView.class);
    target.tv_three_left = Utils.findRequiredViewAsType(source, R.id.tv_three_left, "field 'tv_three_left'", TextView.class);
    target.tv_three_right = Utils.findRequiredViewAsType(source, R.id.tv_three_right, "field 'tv_three_right'", TextView.class);
    // Sixteen reward TextViews follow as a four-by-four grid. The prefixes are today, lastday, one
    // and two, and each takes the suffixes new, train, manage and other.
    target.tv_today_new_reward = Utils.findRequiredViewAsType(source, R.id.tv_today_new_reward, "field 'tv_today_new_reward'", TextView.class);
    target.tv_today_train_reward = Utils.findRequiredViewAsType(source, R.id.tv_today_train_reward, "field 'tv_today_train_reward'", TextView.class);
    target.tv_today_manage_reward = Utils.findRequiredViewAsType(source, R.id.tv_today_manage_reward, "field 'tv_today_manage_reward'", TextView.class);
    target.tv_today_other_reward = Utils.findRequiredViewAsType(source, R.id.tv_today_other_reward, "field 'tv_today_other_reward'", TextView.class);
    target.tv_lastday_new_reward = Utils.findRequiredViewAsType(source, R.id.tv_lastday_new_reward, "field 'tv_lastday_new_reward'", TextView.class);
    target.tv_lastday_train_reward = Utils.findRequiredViewAsType(source, R.id.tv_lastday_train_reward, "field 'tv_lastday_train_reward'", TextView.class);
    target.tv_lastday_manage_reward = Utils.findRequiredViewAsType(source, R.id.tv_lastday_manage_reward, "field 'tv_lastday_manage_reward'", TextView.class);
    target.tv_lastday_other_reward = Utils.findRequiredViewAsType(source, R.id.tv_lastday_other_reward, "field 'tv_lastday_other_reward'", TextView.class);
    target.tv_one_new_reward = Utils.findRequiredViewAsType(source, R.id.tv_one_new_reward, "field 'tv_one_new_reward'", TextView.class);
    target.tv_one_train_reward = Utils.findRequiredViewAsType(source, R.id.tv_one_train_reward, "field 'tv_one_train_reward'", TextView.class);
    target.tv_one_manage_reward = Utils.findRequiredViewAsType(source, R.id.tv_one_manage_reward, "field 'tv_one_manage_reward'", TextView.class);
    target.tv_one_other_reward = Utils.findRequiredViewAsType(source, R.id.tv_one_other_reward, "field 'tv_one_other_reward'", TextView.class);
    // This is the last group. After it, all 43 fields are assigned and the binder is ready for
    // unbind.
    target.tv_two_new_reward = Utils.findRequiredViewAsType(source, R.id.tv_two_new_reward, "field 'tv_two_new_reward'", TextView.class);
    target.tv_two_train_reward = Utils.findRequiredViewAsType(source, R.id.tv_two_train_reward, "field 'tv_two_train_reward'", TextView.class);
    target.tv_two_manage_reward = Utils.findRequiredViewAsType(source, R.id.tv_two_manage_reward, "field 'tv_two_manage_reward'", TextView.class);
    target.tv_two_other_reward = Utils.findRequiredViewAsType(source, R.id.tv_two_other_reward, "field 'tv_two_other_reward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a second call rather than quietly nulling a target that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding the layout's views. The order mirrors the
    // constructor but carries no meaning.
    target.iv_back = null;
    target.tv_micro_tab = null;
    target.tv_fans_tab = null;
    target.tv_reward_tab = null;
    target.ll_type_1 = null;
    target.ll_type_2 = null;
    target.ll_type_3 = null;
    target.ll_type_4 = null;
    target.tv_settlement_commission = null;
    target.tv_last_month_profit = null;
    target.tv_estimated_commission = null;
    target.tv_month_profit = null;
    target.tv_pay_num = null;
    target.tv_pay_brokerage = null;
    target.tv_last_day_pay_num = null;
    target.tv_last_day_pay_brokerage = null;
    target.rl_micro_brokerage_detail = null;
    target.tv_micro_brokerage_detail = null;
    target.rl_withdrawals_record = null;
    target.tv_earnings = null;
    target.tv_account = null;
    target.tv_one_left = null;
    target.tv_one_right = null;
    target.tv_two_left = null;
    target.tv_two_right = null;
    target.tv_three_left = null;
    target.tv_three_right = null;
    // The sixteen reward fields are cleared with the same prefixes and suffixes as in the
    // constructor.
    target.tv_today_new_reward = null;
    target.tv_today_train_reward = null;
    target.tv_today_manage_reward = null;
    target.tv_today_other_reward = null;
    target.tv_lastday_new_reward = null;
    target.tv_lastday_train_reward = null;
    target.tv_lastday_manage_reward = null;
    target.tv_lastday_other_reward = null;
    target.tv_one_new_reward = null;
    target.tv_one_train_reward = null;
    target.tv_one_manage_reward = null;
    target.tv_one_other_reward = null;
    target.tv_two_new_reward = null;
    target.tv_two_train_reward = null;
    target.tv_two_manage_reward = null;
    target.tv_two_other_reward = null;

    // Cleared last. From here on the binder holds no reference to the activity.
    this.target = null;
  }
}
