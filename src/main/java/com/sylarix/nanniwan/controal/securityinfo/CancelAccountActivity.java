/*
 * Shows the account-cancellation page. On start it posts to the logout-info endpoint and fills the
 * list with the returned tips, or with four built-in tips when the reply carries no list. Tapping
 * the cancel button opens a confirm dialog, and confirming calls cancelAccount with state "0". A
 * state-1 reply opens CancelResultActivity and closes this page. A state-0 reply gives a reason:
 * state 2 shows a wait-days popup, and state 3 shows the remaining balances and, on yes, calls
 * cancelAccount again with state "1".
 */
package com.sylarix.nanniwan.controal.securityinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.userInfo.CancelAccountBean;
import com.sylarix.nanniwan.bean.userInfo.CancelBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 取消账户
 */

public class CancelAccountActivity extends BaseHttpActivity {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tips_gv)
    ListView tips_gv;

    /**
     * Backing list for the adapter: it is replaced whole by the server list, or filled with the
     * built-in tips when the reply has no list.
     */
    private List<String> tipsList = new ArrayList<>();
    private ArrayAdapter tipsAdapter;
    /**
     * The popup most recently built by showAvailableWindow or showDayWindow; each call replaces it
     * so that popup's own buttons can dismiss it.
     */
    private PopWindow resultWindow;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_cancel_account);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.cancel_account));
    }

    @Override
    public void onInit() {
        super.onInit();
        initListener();
        // The list stays empty until this request answers with state 1.
        getCancelTips();
    }

    private void initListener() {
        tv_cancel.setOnClickListener(this);
    }

    /**
     * @Description 获取注销帐号提示
     */
    private void getCancelTips() {
        show();
        doPost(ApiEndpoints.logoutInfoUrl, new HashMap<>(), new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                CancelAccountBean bean = Gson2Java.getInstance().get(t, CancelAccountBean.class);
                // A null bean or a null list falls back to the fixed tips below; a non-null list
                // from the server is used as it is.
                if (bean != null && bean.getList() != null) {
                    tipsList = bean.getList();
                } else {
                    tipsList.add("1.青禾平台所有产品（包括青禾、青禾微淘版、花影APP）的身份、账户信息、会员权益、微店主身份将会清空且无法恢复");
                    tipsList.add("2.帐号内所有余额、优惠券将被清空");
                    tipsList.add("3.交易记录将被清空");
                    tipsList.add("4.若您开通了店铺，则店铺将关闭无法继续营业");
                }

                // Each string fills the seller_help_tv view of one item_gv_cancel_account row. The
                // adapter is created only here, after tipsList has its final content.
                tipsAdapter = new ArrayAdapter(CancelAccountActivity.this, R.layout.item_gv_cancel_account, R.id.seller_help_tv, tipsList);
                tips_gv.setAdapter(tipsAdapter);
            }

            @Override
            public void successState0(String t) {
                dismiss();
                stateOToast(t);
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    /**
     * @Description 提示框
     */
    private void cancel() {
        new DialogSureOrCancel(this).init(getString(R.string.prompt), getString(R.string.are_you_sure_to_cancel), new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                // "0" marks the first request. If the server answers with balances,
                // showAvailableWindow resends the request with "1".
                cancelAccount("0");
            }
        });
    }

    /**
     * @Description 申请注销帐号
     */
    private void cancelAccount(String state){
        String url = ApiEndpoints.logoutUrl;
        Map<String, String> params = new HashMap<>();
        params.put("from","1");
        params.put("state",state);
        // Sets auth mode 1 on the shared HttpClient before sending, because this request goes
        // through HttpClient directly instead of doPost.
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                startActivity(new Intent(CancelAccountActivity.this, CancelResultActivity.class));
                finish();
            }

            @Override
            public void successState0(String t) {
                dismiss();

                // The CancelBean's state picks the popup. An unparsable reply, or a state other
                // than 2 or 3, shows nothing.
                CancelBean cancelBean = Gson2Java.getInstance().get(t, CancelBean.class);
                if (cancelBean != null) {
                    if (cancelBean.getState() == 2) {
                        String day = cancelBean.getDay();
                        showDayWindow(day);
                    } else if (cancelBean.getState() == 3) {
                        // Both amounts are parsed and formatted to two decimals, so "12.5" becomes
                        // "12.50"; a non-numeric value makes parseDouble throw.
                        String pggCash = String.format("%.2f",Double.parseDouble(cancelBean.getNnw_cash()));
                        String zpCash = String.format("%.2f",Double.parseDouble(cancelBean.getAzp_cash()));
                        showAvailableWindow(pggCash,zpCash);
                    }
                }
            }

            @Override
            public void failure(String t) {
                dismiss();
                errorToast(t);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * @Description 有可用余额提示
     */
    private void showAvailableWindow(String pggCash, String zpCash){
        resultWindow = new PopWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.window_distribute, null);
        TextView tv_content = view.findViewById(R.id.window_distribute_content_tv);
        TextView tv_cancel = view.findViewById(R.id.window_distribute_cancel_tv);
        TextView tv_sure = view.findViewById(R.id.window_distribute_sure_tv);

        String content;
        // When zpCash is zero, for example "0.00" after the two-decimal formatting, the message
        // names only the pggCash amount.
        if (zpCash.equals("0.0") || zpCash.equals("0") || zpCash.equals("0.00")) {
            content = "您在青禾有" + pggCash + "元的余额可使用。注销后余额将被清空，是否仍要注销？";
        } else {
            content = "您在青禾有" + pggCash + "元、花影有" + zpCash + "元的余额可使用。注销后余额将被清空，是否仍要注销？";
        }

        tv_content.setText(content);

        tv_cancel.setText(getString(R.string.no));
        tv_sure.setText(getString(R.string.yes));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultWindow.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultWindow.dismiss();
                // Resends with state "1" after the user accepts losing the balances shown.
                cancelAccount("1");
            }
        });

        resultWindow.show(view);
    }

    /**
     * @Description 未超过15天提示
     */
    private void showDayWindow(String day) {
        resultWindow = new PopWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.window_cancel_account, null);
        TextView tv_content = view.findViewById(R.id.window_distribute_content_tv);
        TextView tv_cancel = view.findViewById(R.id.window_cancel_tv);

        // day is taken from the server reply and inserted into the message as it is.
        tv_content.setText("您有一笔订单完成时间小于15天，请您"+day+"日后前来注销");
        tv_cancel.setText(getString(R.string.sure));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultWindow.dismiss();
            }
        });

        resultWindow.show(view);
    }
}
