/*
 * Shows a seller's balance figures and decides what the withdraw button leads to. On init it posts
 * for the shop type, and only a non-empty type triggers the balance request, so the amounts stay
 * unfilled if that first call fails or returns no type. Type "3" hides the withdrawing row and the
 * withdraw button and retitles the withdrawable amount. The title-bar details link hands the
 * stored type to the detail screen and does nothing until the type has arrived. The withdraw
 * button asks the server for the seller's verification state, then opens the withdraw screen,
 * shows a popup with a verification page, or toasts that review is pending.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.CashAutoBean;
import com.sylarix.nanniwan.bean.seller.balance.BalanceBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.PopWindow2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户-余额--商家
 */
public class SellerBalanceActivity extends BaseHttpActivity
{
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_total_amount_tv)
    private TextView totalAmountTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_wait_amount_tv)
    private TextView waitAmountTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_withdrawing_ll)
    private LinearLayout withdrawingLl;//提现中布局
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_withdrawing_tv)
    private TextView withdrawingTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.withdrawable_amount_title_tv)
    private TextView withdrawableTitleTv;//可提现金额标题
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_withdraw_able_tv)
    private TextView withdrawableTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_withdraw_fund_btn, click = true)
    private TextView withdrawBtn;
    /**
     * Set only in getShopType's success callback; it stays null until then, which keeps the
     * details link inert.
     */
    private String type;//商家类型  3-不需要提现

    private PopWindow dialogWindow;
    private View convertView;
    /**
     * Created once in initWindow and reused every time the verification check needs to show its
     * web page.
     */
    private PopWindow2 mPopWindow;

    @Override
    public void setRootView()
    {
        super.setRootView();
        setContentView(R.layout.activity_seller_balance);
    }

    @Override
    public void initTitle()
    {
        mCenterTitle.setText(getString(R.string.balance));

        //账单明细
        mRightTitle.setText(getString(R.string.details));
        mRightTitle.setClickable(true);
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps before the type response has arrived are ignored.
                if (!StringUtil.isEmpty(type)) {
                    Intent intent = new Intent(SellerBalanceActivity.this, SellerBalanceDetailsActivity.class);
                    // The details screen calls equals on this extra, so a null value must not
                    // reach it; the guard above ensures that.
                    intent.putExtra("shop_type", type);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onInit()
    {
        super.onInit();
        // getShopType starts the chained type-then-balance requests; initWindow only builds the
        // popup, so their order does not matter.
        getShopType();

        initWindow();
    }

    /**
     * 获取商家类型
     */
    private void getShopType()
    {
        String url = ApiEndpoints.cashShopTypeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // getBalance shows no indicator of its own; this one is closed in the finally block once
        // the type response is handled.
        show();
        doPost(url, params, new JsonCallback()
        {
            @Override
            public void successState1(String content)
            {
                try {
                    JSONObject response = new JSONObject(content);

                    // getJSONObject throws if "data" is missing or not an object; the catch below
                    // then leaves type unset and the balance never loaded.
                    JSONObject dataJson = response.getJSONObject("data");
                    if (dataJson.has("type")) {
                        type = dataJson.getString("type");
                        if (!StringUtil.isEmpty(type)) {
                            // Shops of type "3" do not withdraw, so the withdrawing row and the
                            // button are hidden and the withdrawable label gets the completed
                            // wording.
                            if (type.equals("3")) {
                                withdrawingLl.setVisibility(View.GONE);
                                withdrawableTitleTv.setText(getString(R.string.withdraw_completed_yuan));
                                withdrawBtn.setVisibility(View.GONE);
                            }

                            // The balance is requested only after the layout has been adjusted for
                            // the shop type.
                            getBalance();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on parse failures too, so the indicator never stays on screen.
                    dismiss();
                }
            }

            @Override
            public void successState0(String content)
            {
                dismiss();
                stateOToast(content);
            }

            @Override
            public void failure(String error)
            {
                dismiss();
                errorToast(error);
            }
        });
    }

    //获取余额
    private void getBalance()
    {
        String url = ApiEndpoints.cashBalanceUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        doPost(url, params, new JsonCallback()
        {
            @Override
            public void successState1(String content)
            {
                dismiss();
                BalanceBean balanceBean = Gson2Java.getInstance().get(content, BalanceBean.class);
                BalanceBean.DataBean dataBean = balanceBean.getData();
                // An empty amount string is shown as "0.00", so "" becomes "0.00" while "125.50"
                // is shown as it came.
                totalAmountTv.setText(StringUtil.isEmpty(dataBean.getTotal_amount()) ? "0.00" : dataBean.getTotal_amount());
                withdrawingTv.setText(StringUtil.isEmpty(dataBean.getVerifying_amount()) ? "0.00" : dataBean.getVerifying_amount());
                withdrawableTv.setText(StringUtil.isEmpty(dataBean.getAvailable_amount()) ? "0.00" : dataBean.getAvailable_amount());
                waitAmountTv.setText(StringUtil.isEmpty(dataBean.getWait_amount()) ? "0.00" : dataBean.getWait_amount());
            }

            @Override
            public void successState0(String content)
            {
                dismiss();
                stateOToast(content);
            }

            @Override
            public void failure(String error)
            {
                dismiss();
                errorToast(error);
            }
        });
    }


    private void initWindow()
    {
        mPopWindow = new PopWindow2(this);
    }


    /**
     * Holds the last verification state from isAutoConfirmed and is read only inside that
     * callback.
     */
    private String state;//状态

    @Override
    public void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId()) {
            //提现按钮
            case R.id.balance_withdraw_fund_btn:
                // For type "3" shops the button is hidden, so this branch is reached only by other
                // shop types.
                isAutoConfirmed();
                break;
            default:
                break;
        }
    }

    /**
     * Posts for the seller's real-name verification state and branches on it; no loading indicator
     * is shown here, though the error paths still call dismiss.
     */
    private void isAutoConfirmed()
    {
        String url = ApiEndpoints.cashAuthUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        doPost(url, params, new JsonCallback()
        {
            @Override
            public void successState1(String content)
            {
                CashAutoBean cashAutoBean = Gson2Java.getInstance().get(content, CashAutoBean.class);
                state = cashAutoBean.getData().getState();
                if (!StringUtil.isEmpty(state)) {
                    // States are "1" ready to withdraw, "2" or "4" failed or wrong verification,
                    // "3" under review; any other value does nothing.
                    if (state.equals("1")) {//可提现

                        startActivity(new Intent(SellerBalanceActivity.this, SellerWithdrawActivity.class));
                    } else if (state.equals("2") || state.equals("4")) {//实名认证未通过或者实名认证信息有误

                        String web_url = cashAutoBean.getData().getWeb_url();
                        // When the server sends no page address, a bundled string resource is used
                        // instead.
                        if (StringUtil.isEmpty(web_url)) {
                            web_url = getString(R.string.web_port_real_name_confirm);
                        }
                        mPopWindow.setUrl(web_url);
                        mPopWindow.show();
                    } else if (state.equals("3")) {//审核中
                        Toaster.show(BaseApplication.getContext(), getString(R.string.real_name_confirm_checking_and_wait), 3000);
                    }
                }
            }

            @Override
            public void successState0(String content)
            {
                dismiss();
                stateOToast(content);
            }

            @Override
            public void failure(String error)
            {
                dismiss();
                errorToast(error);
            }
        });
    }

}
