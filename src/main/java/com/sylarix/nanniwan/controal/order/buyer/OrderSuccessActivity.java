/*
 * Shows the result of a payment. It reads pay_sn and the distributor flag from the intent, posts
 * pay_sn to the payment-success endpoint, and fills the payment type, amount paid, discount and a
 * recommended-goods list from the reply. onInit's order matters, because the list adapter must
 * exist before the reply arrives and replaces its list. One button opens the order list with the
 * distributor flag, and the other closes this screen.
 */
package com.sylarix.nanniwan.controal.order.buyer;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.MoreGoodsAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.order.buyer.PaySuccessBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSuccessActivity extends BaseHttpActivity {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_free)
    TextView tv_free;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.lv_list)
    MyListView lv_list;
    private MoreGoodsAdapter adapter;
    private List<PaySuccessBean.DataBean.RecBean> list;
    private String pay_sn;
    private boolean isDistributor;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_order_success);
        // Binding must follow setContentView, because the views it looks up come from that layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.order_success_title));
    }

    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        initListener();
        initListView();
        getPayInfo();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            pay_sn = intent.getStringExtra("pay_sn");
            isDistributor = intent.getBooleanExtra("is_distributor",false);
        }
    }

    private void initListener() {
        // Both views register this activity as their click listener, and widgetClick branches on
        // their ids.
        tv_sure.setOnClickListener(this);
        tv_order.setOnClickListener(this);
    }

    /**
     * Starts the adapter on an empty list so the screen can be shown before the request returns.
     */
    private void initListView() {
        list = new ArrayList<>();
        adapter = new MoreGoodsAdapter(this);
        adapter.setRecommendList(list);
        lv_list.setAdapter(adapter);
    }

    private void getPayInfo() {
        String url = ApiEndpoints.paySuccessUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pay_sn", pay_sn);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                PaySuccessBean bean = Gson2Java.getInstance().get(result, PaySuccessBean.class);
                // A null bean leaves the labels and the list as they were.
                if (bean != null) {
                    HandlerData(bean);
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }

    /**
     * Each label is built as HTML so the value sits in a font tag with its own color. Server
     * values are inserted as received, with a currency sign before the two amounts, and the
     * recommendation list then replaces the empty one.
     */
    private void HandlerData(PaySuccessBean bean) {
        if (bean.getData() != null) {
            tv_type.setText(Html.fromHtml("支付成功：<font color=\"#F71515\">" + bean.getData().getPay_type() + "</font>"));
            tv_money.setText(Html.fromHtml("支付金额：<font color=\"#F71515\">￥" + bean.getData().getTotal_amount() + "</font>"));
            tv_free.setText(Html.fromHtml("优惠金额：<font color=\"#F71515\">￥" + bean.getData().getDiscount_amount() + "</font>"));
            list = bean.getData().getRec();
            adapter.setRecommendList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                // The order list opens with only is_distributor, so AllOrderActivity falls back to
                // its first tab.
                goOrderListPage();
                break;
            case R.id.tv_order:
                finish();
                break;
        }
    }

    private void goOrderListPage() {
        Intent intent = new Intent();
        intent.setClass(this, AllOrderActivity.class);
        intent.putExtra("is_distributor", isDistributor);
        startActivity(intent);
    }

}
