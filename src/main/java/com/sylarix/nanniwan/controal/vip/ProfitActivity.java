/*
 * Shows the user's earnings screen with three tabs (micro shop commission, fan contribution and
 * rewards), loading each tab's figures from its own endpoint and switching the layout to match.
 * onInit reads the starting tab from the intent, which runs checkMicroTab, then wires the click
 * listeners and fetches the overall earnings and balance. A tab click sets tabType, starts that
 * tab's request, restyles the three tab headers and calls initView to show or hide sections. The
 * three response handlers write into the same shared text views, and clicks on labels open a tip
 * popup whose wording depends on tabType.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.vip.BrokerageBean;
import com.sylarix.nanniwan.bean.vip.PercentageBean;
import com.sylarix.nanniwan.bean.vip.RewardBean;
import com.sylarix.nanniwan.controal.order.SellerOrderActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.balance.SellerBalanceDetailsActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：收益
 */
public class ProfitActivity extends BaseHttpActivity {

    //1微店，2粉丝，3奖励
    private int tabType = 1;
    /**
     * Replaced with a new popup each time showTipsWindow runs; the OK button listener reads this
     * field when it is clicked, not when it is created.
     */
    private PopWindow tipWindow;
    /**
     * Holds the content view inflated for the latest popup.
     */
    private View tipView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_micro_tab)
    TextView tv_micro_tab;
    @BindView(R.id.tv_fans_tab)
    TextView tv_fans_tab;
    @BindView(R.id.tv_reward_tab)
    TextView tv_reward_tab;
    /**
     * initView toggles these four sections: ll_type_1 and ll_type_3 are shown for tabs 1 and 2,
     * and ll_type_2 and ll_type_4 for tab 3.
     */
    @BindView(R.id.ll_type_1)
    LinearLayout ll_type_1;
    @BindView(R.id.ll_type_2)
    LinearLayout ll_type_2;
    /**
     * These six views are shared by all tabs: handlerBrokerageData and handlerPercentageData fill
     * all of them, while handlerRewardData fills only the tv_one pair.
     */
    @BindView(R.id.tv_one_left)
    TextView tv_one_left;
    @BindView(R.id.tv_one_right)
    TextView tv_one_right;
    @BindView(R.id.tv_two_left)
    TextView tv_two_left;
    @BindView(R.id.tv_two_right)
    TextView tv_two_right;
    @BindView(R.id.tv_three_left)
    TextView tv_three_left;
    @BindView(R.id.tv_three_right)
    TextView tv_three_right;
    @BindView(R.id.ll_type_3)
    LinearLayout ll_type_3;
    /**
     * These four labels get tab-specific text from initView and show tab-specific tips on click,
     * but only for tabs 1 and 2.
     */
    @BindView(R.id.tv_pay_num)
    TextView tv_pay_num;
    @BindView(R.id.tv_pay_brokerage)
    TextView tv_pay_brokerage;
    @BindView(R.id.tv_last_day_pay_num)
    TextView tv_last_day_pay_num;
    @BindView(R.id.tv_last_day_pay_brokerage)
    TextView tv_last_day_pay_brokerage;
    @BindView(R.id.ll_type_4)
    LinearLayout ll_type_4;
    /**
     * Reward tip labels; their clicks show the same tip whatever tabType is.
     */
    @BindView(R.id.tv_today_new_reward)
    TextView tv_today_new_reward;
    @BindView(R.id.tv_today_train_reward)
    TextView tv_today_train_reward;
    @BindView(R.id.tv_today_manage_reward)
    TextView tv_today_manage_reward;
    @BindView(R.id.tv_today_other_reward)
    TextView tv_today_other_reward;
    @BindView(R.id.tv_lastday_new_reward)
    TextView tv_lastday_new_reward;
    @BindView(R.id.tv_lastday_train_reward)
    TextView tv_lastday_train_reward;
    @BindView(R.id.tv_lastday_manage_reward)
    TextView tv_lastday_manage_reward;
    @BindView(R.id.tv_lastday_other_reward)
    TextView tv_lastday_other_reward;
    @BindView(R.id.tv_micro_brokerage_detail)
    TextView tv_micro_brokerage_detail;
    /**
     * Opens a different screen per tab; tv_micro_brokerage_detail above holds its per-tab caption.
     */
    @BindView(R.id.rl_micro_brokerage_detail)
    RelativeLayout rl_micro_brokerage_detail;
    @BindView(R.id.rl_withdrawals_record)
    RelativeLayout rl_withdrawals_record;
    /**
     * Filled only by getEarnings, once per onInit; tab switches do not refresh it.
     */
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_earnings)
    TextView tv_earnings;
    @BindView(R.id.tv_settlement_commission)
    TextView tv_settlement_commission;
    @BindView(R.id.tv_last_month_profit)
    TextView tv_last_month_profit;
    @BindView(R.id.tv_estimated_commission)
    TextView tv_estimated_commission;
    @BindView(R.id.tv_month_profit)
    TextView tv_month_profit;
    /**
     * Today's reward breakdown, written only when the reward response has a non-null today object.
     */
    @BindView(R.id.tv_one_new_reward)
    TextView tv_one_new_reward;
    @BindView(R.id.tv_one_train_reward)
    TextView tv_one_train_reward;
    @BindView(R.id.tv_one_manage_reward)
    TextView tv_one_manage_reward;
    @BindView(R.id.tv_one_other_reward)
    TextView tv_one_other_reward;
    /**
     * Yesterday's reward breakdown, written only when the reward response has a non-null yesterday
     * object.
     */
    @BindView(R.id.tv_two_new_reward)
    TextView tv_two_new_reward;
    @BindView(R.id.tv_two_train_reward)
    TextView tv_two_train_reward;
    @BindView(R.id.tv_two_manage_reward)
    TextView tv_two_manage_reward;
    @BindView(R.id.tv_two_other_reward)
    TextView tv_two_other_reward;

    @Override
    public void setRootView() {
        super.setRootView();
        // ButterKnife.bind must come after setContentView, because the annotated fields are looked
        // up in the layout that call inflates; binding earlier would leave them null.
        setContentView(R.layout.activity_profit);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Runs initIntent before initListener, so the first tab request starts before any click can
     * change tabType. getEarnings then starts a second request, so two requests can be pending at
     * once.
     */
    @Override
    public void onInit() {
        super.onInit();

        initIntent();
        initListener();

        getEarnings();

    }

    private void initIntent() {
        Intent data = getIntent();
        if (data != null) {
            // A missing "select_tab_index" extra keeps the field default of 1, so the micro tab is
            // shown. checkMicroTab treats anything but 1 or 2 like the reward tab, while initView
            // changes the layout only for 1, 2 and 3.
            tabType = data.getIntExtra("select_tab_index", tabType);
            // checkMicroTab runs only inside this null check, so with no intent neither the tab
            // data nor the tab layout is set here.
            checkMicroTab();
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_micro_tab.setOnClickListener(this);
        tv_fans_tab.setOnClickListener(this);
        tv_reward_tab.setOnClickListener(this);
        tv_settlement_commission.setOnClickListener(this);
        tv_estimated_commission.setOnClickListener(this);
        tv_pay_num.setOnClickListener(this);
        tv_pay_brokerage.setOnClickListener(this);
        tv_last_day_pay_num.setOnClickListener(this);
        tv_last_day_pay_brokerage.setOnClickListener(this);
        rl_micro_brokerage_detail.setOnClickListener(this);
        rl_withdrawals_record.setOnClickListener(this);
        tv_today_new_reward.setOnClickListener(this);
        tv_today_train_reward.setOnClickListener(this);
        tv_today_manage_reward.setOnClickListener(this);
        tv_today_other_reward.setOnClickListener(this);
        tv_lastday_new_reward.setOnClickListener(this);
        tv_lastday_train_reward.setOnClickListener(this);
        tv_lastday_manage_reward.setOnClickListener(this);
        tv_lastday_other_reward.setOnClickListener(this);
    }

    /**
     * 功能描述：获取收益信息
     */
    private void getEarnings() {
        show();
        String url = ApiEndpoints.microshopEarningsUrl;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("user_token", UserSession.accessToken);
        doPost(url, mHashMap, new JsonCallback() {

            @Override
            public void successState1(String json) {
                // Each callback branch calls dismiss first, pairing it with the show() call made
                // before the request.
                dismiss();
                try {

                    JSONObject root = new JSONObject(json);
                    JSONObject data = root.getJSONObject("data");
                    if(data.has("earnings")){
                        tv_earnings.setText(data.getString("earnings"));
                    }
                    if(data.has("amount")){
                        tv_account.setText("账户余额(元): " + data.getString("amount"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                // A reply that succeeds at transport level but carries state 0 passes the whole
                // JSON to stateOToast instead of touching the views.
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 功能描述：获取微店的佣金收益
     */
    private void getBrokerage() {
        show();
        String url = ApiEndpoints.microshopBrokerageUrl;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("user_token", UserSession.accessToken);
        doPost(url, mHashMap, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                BrokerageBean bean = Gson2Java.getInstance().get(json, BrokerageBean.class);
                if (bean != null && bean.getData() != null) {
                    BrokerageBean.DataBean dataBean = bean.getData();
                    handlerBrokerageData(dataBean);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 功能描述：获取粉丝的贡献提成
     */
    private void getPercentage() {
        show();
        String url = ApiEndpoints.microshopPercentageUrl;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("user_token", UserSession.accessToken);
        doPost(url, mHashMap, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                PercentageBean bean = Gson2Java.getInstance().get(json, PercentageBean.class);
                if (bean != null && bean.getData() != null) {
                    PercentageBean.DataBean dataBean = bean.getData();
                    handlerPercentageData(dataBean);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 功能描述：获取微店的奖励收益
     */
    private void getReward() {
        show();
        String url = ApiEndpoints.microshopRewardUrl;
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("user_token", UserSession.accessToken);
        doPost(url, mHashMap, new JsonCallback() {

            @Override
            public void successState1(String json) {
                dismiss();
                RewardBean bean = Gson2Java.getInstance().get(json, RewardBean.class);
                if (bean != null && bean.getData() != null) {
                    RewardBean.DataBean dataBean = bean.getData();
                    handlerRewardData(dataBean);
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * Row one gets last month's settled amount and this month's estimate; row two today's order
     * count and estimate; row three yesterday's. Appending "" turns each value into a String, so a
     * numeric value cannot reach the TextView.setText(int) overload, which treats its argument as
     * a string resource id. A null object value would display as the text "null".
     */
    private void handlerBrokerageData(BrokerageBean.DataBean dataBean) {

        tv_one_left.setText(dataBean.getLast_month_accounts() + "");
        tv_one_right.setText(dataBean.getMonth_estimate() + "");

        tv_two_left.setText(dataBean.getToday_order() + "");
        tv_two_right.setText(dataBean.getToday_estimate() + "");

        tv_three_left.setText(dataBean.getYesterday_order() + "");
        tv_three_right.setText(dataBean.getYesterday_estimate() + "");
    }

    /**
     * Uses the same six views as the brokerage handler. Row one holds the percentage and its
     * estimate, and rows two and three hold today's and yesterday's direct-fan and recommended-fan
     * contributions.
     */
    private void handlerPercentageData(PercentageBean.DataBean dataBean) {

        tv_one_left.setText(dataBean.getPercentage() + "");
        tv_one_right.setText(dataBean.getEstimate() + "");

        tv_two_left.setText(dataBean.getToday_direct() + "");
        tv_two_right.setText(dataBean.getToday_recommend() + "");

        tv_three_left.setText(dataBean.getYesterday_direct() + "");
        tv_three_right.setText(dataBean.getYesterday_recommend() + "");
    }

    /**
     * Only the tv_one pair of the shared views is rewritten here, so the tv_two and tv_three views
     * keep values from an earlier tab. The today and yesterday blocks are null-checked separately,
     * so one can update while the other keeps old text.
     */
    private void handlerRewardData(RewardBean.DataBean dataBean) {

        tv_one_left.setText(dataBean.getSettlement() + "");
        tv_one_right.setText(dataBean.getEstimate() + "");

        if (dataBean.getToday() != null) {
            RewardBean.DataBean.TodayBean todayBean = dataBean.getToday();
            tv_one_new_reward.setText(todayBean.getNu_award() + "");
            tv_one_train_reward.setText(todayBean.getCultivate_award() + "");
            tv_one_manage_reward.setText(todayBean.getManage_award() + "");
            tv_one_other_reward.setText(todayBean.getOther_award() + "");
        }

        if (dataBean.getYesterday() != null) {
            RewardBean.DataBean.YesterdayBean yesterdayBean = dataBean.getYesterday();
            tv_two_new_reward.setText(yesterdayBean.getNu_award() + "");
            tv_two_train_reward.setText(yesterdayBean.getCultivate_award() + "");
            tv_two_manage_reward.setText(yesterdayBean.getManage_award() + "");
            tv_two_other_reward.setText(yesterdayBean.getOther_award() + "");
        }
    }

    /**
     * The tab cases set tabType before calling checkMicroTab, which reads it. Clicking the tab
     * that is already selected still starts a new request.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_micro_tab:
                tabType = 1;
                checkMicroTab();
                break;
            case R.id.tv_fans_tab:
                tabType = 2;
                checkMicroTab();
                break;
            case R.id.tv_reward_tab:
                tabType = 3;
                checkMicroTab();
                break;
            // The else branch covers tab 3 and any other tabType value taken from the intent.
            case R.id.tv_settlement_commission:
                if (tabType == 1) {
                    showTipsWindow(getString(R.string.settlement_commission), "上个月内确认收货的订单佣金,将自动转入到余额中");
                } else if (tabType == 2) {
                    showTipsWindow(getString(R.string.settlement_percentage), "粉丝的已确认收货的订单贡献提成,将自动转入到余额中");
                } else {
                    showTipsWindow(getString(R.string.settlement_reward), "上个月进入您账户的奖励");
                }
                break;
            case R.id.tv_estimated_commission:
                if (tabType == 1) {
                    showTipsWindow(getString(R.string.estimated_commission), "本月内创建的所有付款订单预估佣金");
                } else if (tabType == 2) {
                    showTipsWindow(getString(R.string.estimated_percentage), "粉丝创建的所有付款订单预估贡献提成");
                } else {
                    showTipsWindow(getString(R.string.estimated_reward), "本月内获得的奖励,包括培育主管以及管理团队的奖励");
                }
                break;
            // There is no else branch here or in the three similar cases below, so on the reward
            // tab these clicks show nothing.
            case R.id.tv_pay_num:
                if (tabType == 1) {
                    showTipsWindow("今日付款笔数", "今日内所有付款的订单数量");
                } else if (tabType == 2) {
                    showTipsWindow("今日直属粉丝贡献", "今日直属粉丝的已确认收货的订单贡献提成,将自动转入到余额中");
                }
                break;
            case R.id.tv_pay_brokerage:
                if (tabType == 1) {
                    showTipsWindow("今日预估佣金", "今天内创建的所有付款订单预估佣金");
                } else if (tabType == 2) {
                    showTipsWindow("今日推荐粉丝贡献", "今日推荐粉丝的已确认收货的订单贡献提成,将自动转入到余额中");
                }
                break;
            case R.id.tv_today_new_reward:
                showTipsWindow("今日拉新奖励", "今日成功邀请好友成为微店主获得的奖励");
                break;
            case R.id.tv_today_train_reward:
                showTipsWindow("今日培育奖励", "作为主管今日培育主管获得的奖励");
                break;
            case R.id.tv_today_manage_reward:
                showTipsWindow("今日管理奖励", "作为主管今日管理团队获得的奖励");
                break;
            case R.id.tv_today_other_reward:
                showTipsWindow("今日其他奖励", "参与微店主限时活动获得的奖励");
                break;
            case R.id.tv_last_day_pay_num:
                if (tabType == 1) {
                    showTipsWindow("昨日付款笔数", "昨日所有付款的订单数量");
                } else if (tabType == 2) {
                    showTipsWindow("昨日直属粉丝贡献", "昨日直属粉丝的已确认收货的订单贡献提成,将自动转入到余额中");
                }
                break;
            case R.id.tv_last_day_pay_brokerage:
                if (tabType == 1) {
                    showTipsWindow("昨日预估佣金", "昨日创建的所有付款订单预估佣金");
                } else if (tabType == 2) {
                    showTipsWindow("昨日推荐粉丝贡献", "昨日推荐粉丝的已确认收货的订单贡献提成,将自动转入到余额中");
                }
                break;
            case R.id.tv_lastday_new_reward:
                showTipsWindow("昨日拉新奖励", "昨日成功邀请好友成为微店主获得的奖励");
                break;
            case R.id.tv_lastday_train_reward:
                showTipsWindow("昨日培育奖励", "作为主管昨日培育主管获得的奖励");
                break;
            case R.id.tv_lastday_manage_reward:
                showTipsWindow("昨日管理奖励", "作为主管昨日管理团队获得的奖励");
                break;
            case R.id.tv_lastday_other_reward:
                showTipsWindow("昨日其他奖励", "参与微店主限时活动获得的奖励");
                break;
            // Tabs 1 and 2 open the same order screen and differ only in the boolean is_fans_order
            // extra. Any other tabType opens RewardDetailActivity with no extras.
            case R.id.rl_micro_brokerage_detail:
                Intent intent = new Intent();
                if (tabType == 1) {
                    intent.setClass(this, SellerOrderActivity.class);

                    intent.putExtra("is_fans_order", false);
                } else if (tabType == 2) {
                    intent.setClass(this, SellerOrderActivity.class);

                    intent.putExtra("is_fans_order", true);
                } else {
                    intent.setClass(this, RewardDetailActivity.class);
                }
                startActivity(intent);
                break;
            // The same for every tab: both extras are passed as strings, not ints, so the
            // receiving screen must read them with getStringExtra.
            case R.id.rl_withdrawals_record:
                Intent intent2 = new Intent(this, SellerBalanceDetailsActivity.class);
                intent2.putExtra("shop_type", "1");
                intent2.putExtra("type", "101");
                startActivity(intent2);
                break;
        }
    }

    //选中微店/粉丝/奖励的状态
    private void checkMicroTab() {
        // Each branch starts its tab's request, highlights its own tab and resets the other two to
        // a null background and white text, so one header is highlighted at a time. Any value
        // other than 1 or 2 loads and highlights the reward tab.
        if (tabType == 1) {
            getBrokerage();
            tv_micro_tab.setBackground(getResources().getDrawable(R.mipmap.icon_profit_micro_check));
            tv_micro_tab.setTextColor(getResources().getColor(R.color.color_ff5339));

            tv_fans_tab.setBackground(null);
            tv_fans_tab.setTextColor(getResources().getColor(R.color.white));
            tv_reward_tab.setBackground(null);
            tv_reward_tab.setTextColor(getResources().getColor(R.color.white));
        } else if (tabType == 2) {
            getPercentage();
            tv_micro_tab.setBackground(null);
            tv_micro_tab.setTextColor(getResources().getColor(R.color.white));

            tv_fans_tab.setBackground(getResources().getDrawable(R.mipmap.icon_profit_micro_check));
            tv_fans_tab.setTextColor(getResources().getColor(R.color.color_ff5339));

            tv_reward_tab.setBackground(null);
            tv_reward_tab.setTextColor(getResources().getColor(R.color.white));
        } else {
            getReward();
            tv_micro_tab.setBackground(null);
            tv_micro_tab.setTextColor(getResources().getColor(R.color.white));

            tv_fans_tab.setBackground(null);
            tv_fans_tab.setTextColor(getResources().getColor(R.color.white));

            tv_reward_tab.setBackground(getResources().getDrawable(R.mipmap.icon_profit_micro_check));
            tv_reward_tab.setTextColor(getResources().getColor(R.color.color_ff5339));
        }
        // Called after the restyling, so the section layout always follows the tabType just used
        // for the request.
        initView();
    }

    //根据选中tab栏显示布局
    private void initView() {
        // Tabs 1 and 2 show the same sections and differ only in captions. Tab 2 also hides the
        // last-month and month profit labels, and tab 1 must set them back to VISIBLE because
        // initView does not reset visibility between tabs.
        if (tabType == 1) {
            ll_type_1.setVisibility(View.VISIBLE);
            ll_type_2.setVisibility(View.GONE);
            ll_type_3.setVisibility(View.VISIBLE);
            ll_type_4.setVisibility(View.GONE);
            tv_settlement_commission.setText(getString(R.string.settlement_commission));
            tv_last_month_profit.setVisibility(View.VISIBLE);
            tv_last_month_profit.setText(getString(R.string.last_month_profit));
            tv_estimated_commission.setText(getString(R.string.estimated_commission));
            tv_month_profit.setVisibility(View.VISIBLE);
            tv_month_profit.setText(getString(R.string.month_profit));
            tv_pay_num.setText(getString(R.string.pay_num));
            tv_pay_brokerage.setText(getString(R.string.estimated_commission));
            tv_last_day_pay_num.setText(getString(R.string.pay_num));
            tv_last_day_pay_brokerage.setText(getString(R.string.estimated_commission));
            tv_micro_brokerage_detail.setText(getString(R.string.micro_brokerage_detail));
        } else if (tabType == 2) {
            ll_type_1.setVisibility(View.VISIBLE);
            ll_type_2.setVisibility(View.GONE);
            ll_type_3.setVisibility(View.VISIBLE);
            ll_type_4.setVisibility(View.GONE);
            tv_settlement_commission.setText(getString(R.string.settlement_percentage));
            tv_last_month_profit.setVisibility(View.GONE);
            tv_last_month_profit.setText(getString(R.string.last_month_profit));
            tv_estimated_commission.setText(getString(R.string.estimated_percentage));
            tv_month_profit.setVisibility(View.GONE);
            tv_month_profit.setText(getString(R.string.month_profit));
            tv_pay_num.setText(getString(R.string.directly_under_devote));
            tv_pay_brokerage.setText(getString(R.string.recommend_devote));
            tv_last_day_pay_num.setText(getString(R.string.directly_under_devote));
            tv_last_day_pay_brokerage.setText(getString(R.string.recommend_devote));
            tv_micro_brokerage_detail.setText(getString(R.string.fans_devote_detail));
        } else if (tabType == 3) {
            ll_type_1.setVisibility(View.GONE);
            ll_type_2.setVisibility(View.VISIBLE);
            ll_type_3.setVisibility(View.GONE);
            ll_type_4.setVisibility(View.VISIBLE);
            tv_settlement_commission.setText(getString(R.string.settlement_reward));
            tv_last_month_profit.setVisibility(View.VISIBLE);
            tv_last_month_profit.setText(getString(R.string.last_month_reward));
            tv_estimated_commission.setText(getString(R.string.estimated_reward));
            tv_month_profit.setVisibility(View.VISIBLE);
            tv_month_profit.setText(getString(R.string.month_reward));
            tv_micro_brokerage_detail.setText(getString(R.string.reward_detail));
        }
    }

    //提示弹框
    private void showTipsWindow(String title, String content) {
        // A new popup and a new content view are built on every call, so nothing is reused between
        // tips.
        tipWindow = new PopWindow(this);
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied to the inflated view.
        tipView = LayoutInflater.from(this).inflate(
                R.layout.window_profit, null);
        TextView tv_title = (TextView) tipView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) tipView.findViewById(R.id.tv_content);
        TextView tv_ok = (TextView) tipView.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup that tipWindow refers to when OK is clicked, which is the
                // popup from the latest showTipsWindow call.
                tipWindow.dismiss();
            }
        });

        // The title and content are set and the OK listener is attached before show, so the popup
        // appears already filled.
        tipWindow.show(tipView);
    }
}
