/*
 * Shows the outcome of a payment and routes the user onward. initTitle reads the pay_state extra
 * and app-wide values on BaseApplication (VIP level, presell state, goods type, pay serial). It
 * then either adds a success or failure fragment to the result container or, for a successful VIP
 * purchase, goes straight to the home screen. For group-buy orders it also asks the server in the
 * background for the group id and state of the paid order, and stores the reply in fields that
 * goOrderListPage reads later to pick a group page. Back, the view handlers and key presses all
 * end in goIndexActivity or goOrderListPage.
 */
package com.sylarix.nanniwan.controal.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupFailActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupIngActivity;
import com.sylarix.nanniwan.controal.mine.fightgroups.FightGroupSucActivity;
import com.sylarix.nanniwan.controal.order.buyer.AllOrderActivity;
import com.sylarix.nanniwan.controal.order.group.AllGroupOrderActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果Activity
 */

public class AliPayResultActivity extends BaseHttpActivity {
    /**
     * 标识支付的状态 成功为0，失败为1
     */
    public static final int PAY_FAILURE = 1;
    /**
     * Key of the intent extra read in initTitle; the literal used there must stay equal to it.
     */
    public static final String PAY_STATE = "pay_state";
    public static final int PAY_SUCCESS = 0;
    public static final String RESULT_STATUS = "result_status";
    private PayFailureFragment failFragment;
    /**
     * Set only by the getGroupState callback; stays null if the request is skipped, fails or has
     * not answered yet.
     */
    private String groupId;
    /**
     * Group status string from the server; goOrderListPage maps "1", "2"/"4" and "3" to different
     * pages.
     */
    private String groupState;
    private boolean isDistributor;
    private boolean isPresellGoods;
    private boolean isSpellGoods;
    private PaySuccessFragment successFragment;
    private PayVipFailureFragment vipFailFragment;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_ali_pay_result);
    }

    @Override
    public void initTitle() {
        getGroupState();
        Intent intent = getIntent();
        // A missing extra defaults to 1, which is treated as failure.
        int intExtra = intent.getIntExtra("pay_state", 1);
        isDistributor = intent.getBooleanExtra("is_distributor", false);
        // Both flags come from global state set by the pay center before paying, not from this
        // intent, and are handed to the fragments through the bundle.
        isPresellGoods = BaseApplication.getInstance().getPresellState() == BaseApplication.PRESELL;
        isSpellGoods = BaseApplication.getInstance().getGoodsType() == BaseApplication.SPELL_GOODS;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_spell_goods", isSpellGoods);
        bundle.putBoolean("is_presell_goods", isPresellGoods);
        // Level 3 is treated as a VIP purchase: it selects the VIP failure fragment here and
        // PayVipActivity in continuePay.
        if (BaseApplication.getInstance().getVipLevel() == 3) {
            // A pay_state other than 0 or 1 matches no case, so no fragment is added and the title
            // stays unset.
            switch (intExtra) {
                case 0:
                    // goIndexActivity starts home and finishes this activity; the level is reset
                    // afterwards, so the next payment takes the normal branch.
                    goIndexActivity();
                    BaseApplication.getInstance().setVipLevel(0);//支付成功后所有全部充值成普通用户
                    break;
                case 1:
                    mCenterTitle.setText(R.string.pay_failed);
                    vipFailFragment = new PayVipFailureFragment();
                    vipFailFragment.setArgsNotFirst(bundle);
                    getFragmentManager().beginTransaction().add(R.id.pay_result_container, vipFailFragment).commit();
                    break;
            }
        } else {
            switch (intExtra) {
                case 0:
                    mCenterTitle.setText(R.string.pay_success);
                    successFragment = new PaySuccessFragment();
                    successFragment.setArgsNotFirst(bundle);
                    getFragmentManager().beginTransaction().add(R.id.pay_result_container, successFragment).commit();
                    break;
                case 1:
                    mCenterTitle.setText(R.string.pay_failed);
                    failFragment = new PayFailureFragment();
                    failFragment.setArgsNotFirst(bundle);
                    getFragmentManager().beginTransaction().add(R.id.pay_result_container, failFragment).commit();
                    break;
            }
        }
    }

    /**
     * 获取当前订单中分享邀请的groupId
     */
    private void getGroupState() {
        // PayCenterActivity stores a non-empty serial only for group-buy goods, so normal orders
        // skip the request.
        String paySn = BaseApplication.getInstance().getPaySn();
        if (!StringUtil.isEmpty(paySn)) {
            String goGroupUrl = ApiEndpoints.goGroupUrl;
            Map<String, String> map = new HashMap<>();
            map.put("pay_sn", paySn);
            show();
            // Asynchronous: initTitle carries on and adds the fragment before this answers, so
            // groupId and groupState may still be null if the user leaves quickly.
            doPost(goGroupUrl, map, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    AliPayResultActivity.this.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws if a key is missing; the catch then leaves the
                        // remaining field unset and goOrderListPage falls back to the general
                        // group order list.
                        groupId = object.getString("group_id");
                        groupState = object.getString("group_state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successState0(String response) {
                    AliPayResultActivity.this.dismiss();
                    AliPayResultActivity.this.stateOToast(response);
                }

                @Override
                public void failure(String response) {
                    AliPayResultActivity.this.dismiss();
                    AliPayResultActivity.this.errorToast(response);
                }
            });
        }
    }

    /**
     * VIP开通失败时返回首页
     *
     * @param view
     */
    public void vipToIndex(View view) {
        goIndexActivity();
    }

    /**
     * 跳转到首页
     *
     * @param view
     */
    public void continueShopping(View view) {
        goIndexActivity();
    }

    /**
     * 拼团邀请好友
     *
     * @param view
     */
    public void inviteJoinGroup(View view) {
    }

    /**
     * 查看订单
     *
     * @param view
     */
    public void checkOrder(View view) {
        // Closes the pay center first so it is not left under the order list.
        ActivityStackManager.getInstance().finishActivity(PayCenterActivity.class);
        goOrderListPage();
    }

    /**
     * Reopens the matching payment page with the amount and serial held in that page's static
     * fields, e.g. PayCenterActivity.PAY_SN as stored in its onInit.
     */
    public void continuePay(View view) {
        Intent intent = new Intent();
        if (BaseApplication.getInstance().getVipLevel() == 3) {
            intent.setClass(this, PayVipActivity.class);
        } else {
            intent.setClass(this, PayCenterActivity.class);
        }
        boolean isVip = BaseApplication.getInstance().getVipLevel() == 3;
        intent.putExtra("total_amount", isVip ? PayVipActivity.TOTAL_AMOUNT : PayCenterActivity.TOTAL_AMOUNT);
        intent.putExtra("pay_sn", isVip ? PayVipActivity.PAY_SN : PayCenterActivity.PAY_SN);
        // Type 1 tells PayCenterActivity the goods are presell, which hides bank payment and
        // switches to the presell sign calls.
        if (isPresellGoods) {
            intent.putExtra("type", 1);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void back(View view) {
        // The base class handles the press first; the navigation below then replaces this screen.
        super.back(view);
        if (BaseApplication.getInstance().getVipLevel() == 3) {
            goIndexActivity();
        } else {
            goOrderListPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getInstance().getVipLevel() == 3) {
                goIndexActivity();
            } else {
                goOrderListPage();
            }
        }
        // After navigating, the key is still passed on to the base class.
        return super.onKeyDown(keyCode, event);
    }

    private void goIndexActivity() {
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so home becomes the only
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    private void goOrderListPage() {
        // Example: groupState "4" with a group id opens FightGroupSucActivity with group_id and
        // state extras; an empty id or an unknown state such as "5" opens AllGroupOrderActivity
        // without extras.
        if (isSpellGoods) {
            Intent intent = new Intent();
            if (!StringUtil.isEmpty(groupId) && !StringUtil.isEmpty(groupState)) {
                if (groupState.equals("1")) {
                    intent.setClass(this, FightGroupIngActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("state", groupState);
                } else if (groupState.equals("2") || groupState.equals("4")) {
                    intent.setClass(this, FightGroupSucActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("state", groupState);
                } else if (groupState.equals("3")) {
                    intent.setClass(this, FightGroupFailActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("state", groupState);
                } else {
                    intent.setClass(this, AllGroupOrderActivity.class);
                }
            } else {
                intent.setClass(this, AllGroupOrderActivity.class);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AllOrderActivity.class);
            intent.putExtra("is_distributor", isDistributor);
            startActivity(intent);
        }
        // After starting the target, every tracked activity except the home screen is finished,
        // this one included, so Back from the order list returns home.
        for (WeakReference<Activity> activityWeakReference : ActivityStackManager.getInstance().getActivityStack()) {
            Activity activity = activityWeakReference.get();
            if (!TextUtils.equals(activity.getClass().getName(), IndexActivity.class.getName())) {
                activity.finish();
            }
        }
    }
}
