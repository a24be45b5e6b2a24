/*
 * Shows one cash trade record. onInit reads the trade id from the launching intent and posts it to
 * the detail endpoint. On success the reply is parsed into a TradeDetailBean, and its data part
 * fills the five text views. Without a trade id no request is sent and the views keep their layout
 * text.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import android.content.Intent;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.withdraw.TradeDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.HashMap;

/**
 * 交易流水详情页面
 */
public class SellerTradeDetailActivity extends BaseHttpActivity {

    /**
     * Set only from the trade_id extra; the request is skipped when it is null or empty.
     */
    private String tradeId;
    @org.kymjs.kjframe.ui.BindView(id = R.id.trade_detail_sn_tv)
    private TextView detailSnTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.trade_content_tv)
    private TextView contentTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.trade_time_tv)
    private TextView timeTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_way_tv)
    private TextView payWayTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.pay_amount_tv)
    private TextView amountTv;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_trade_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.trade_detail));
    }

    @Override
    public void onInit() {
        super.onInit();
        // initIntent has to come first because getTradeDetail reads tradeId.
        initIntent();
        // 获取交易信息
        getTradeDetail();
    }

    /**
     * 初始化意图数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            tradeId = intent.getStringExtra("trade_id");
        }
    }

    /**
     * 获取交易流水详情
     */
    private void getTradeDetail() {
        String url = ApiEndpoints.cashDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        if (!StringUtil.isEmpty(tradeId)) {
            params.put("id", tradeId);

            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    // Only a non-null data part reaches initView; otherwise the page stays as laid
                    // out.
                    TradeDetailBean bean = Gson2Java.getInstance().get(data, TradeDetailBean.class);
                    TradeDetailBean.DataBean dataBean = bean.getData();
                    if (dataBean != null) {
                        initView(dataBean);
                    }
                }

                @Override
                public void successState0(String data) {
                    dismiss();
                    stateOToast(data);
                }

                @Override
                public void failure(String data) {
                    dismiss();
                    errorToast(data);
                }
            });
        }
    }

    /**
     * 初始化视图数据
     */
    private void initView(TradeDetailBean.DataBean bean) {
        // 交易编号
        String detailSn = bean.getDetail_sn();
        // Each empty field is written as an empty string, which clears that view.
        detailSnTv.setText(StringUtil.isEmpty(detailSn) ? "" : detailSn);
        // 交易内容
        String title = bean.getTitle();
        contentTv.setText(StringUtil.isEmpty(title) ? "" : title);
        // 支付方式
        String payName = bean.getPay_name();
        payWayTv.setText(StringUtil.isEmpty(payName) ? "" : payName);
        // 交易金额
        String amount = bean.getAmount();
        // The amount is shown as returned with a ¥ prefix, so 12.50 becomes ¥12.50; an empty
        // amount gets no symbol.
        amountTv.setText(StringUtil.isEmpty(amount) ? "" : "¥" + amount);
        // 交易时间
        String addTime = bean.getAdd_time();
        // Unlike the other fields, an empty time leaves timeTv unchanged; a present one is
        // formatted by DateUtil.formatDateLong into year-month-day hours:minutes:seconds.
        if (!StringUtil.isEmpty(addTime)) {
            timeTv.setText(DateUtil.formatDateLong(addTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
