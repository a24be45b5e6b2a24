/*
 * Loads one parcel's tracking record with a single post keyed by the order_shop_sn extra and the
 * is_seller flag, then fills the carrier name, the waybill number and the list of steps in reverse
 * of the server's order. initData wires the adapter before the request, so showTraces can fill it
 * from the callback. An empty or refused reply shows the no-logistics text in place of the list; a
 * transport failure only shows a toast and leaves the screen as laid out.
 */
package com.sylarix.nanniwan.controal.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.OrderLogisticsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.delivery.DeliveryTrackingBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 物流详情: the route of one parcel (extra order_shop_sn), opened from the buyer's and the seller's
 * order pages (extra is_seller), from the logistics messages and from a push of type logistics.
 */
public class LogisticsDetailActivity extends BaseHttpActivity {

    @BindView(id = R.id.express_name_tv)
    private TextView expressNameTv;
    @BindView(id = R.id.delivery_sn_tv)
    private TextView deliverySnTv;
    @BindView(id = R.id.logistics_lv)
    private ListView logisticsLv;
    @BindView(id = R.id.no_logistics_tv)
    private TextView noLogisticsTv;

    private OrderLogisticsAdapter adapter;
    private String orderShopSn;
    private boolean isSeller;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_logistics_detail);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.logistics_detail));
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new OrderLogisticsAdapter(this);
        logisticsLv.setAdapter(adapter);

        Intent intent = getIntent();
        orderShopSn = intent.getStringExtra("order_shop_sn");
        isSeller = intent.getBooleanExtra("is_seller", false);
        // With no order number no request is made, and the list and the empty text keep their
        // layout visibility.
        if (!StringUtil.isEmpty(orderShopSn)) {
            getTraces();
        }
    }

    private void getTraces() {
        String url = ApiEndpoints.deliveryOrderTracesUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("order_shop_sn", orderShopSn);
        // The server takes the seller flag as "1" or "0" rather than as a boolean.
        params.put("is_seller", isSeller ? "1" : "0");

        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                DeliveryTrackingBean bean = Gson2Java.getInstance().get(response, DeliveryTrackingBean.class);
                // A reply that parses to nothing is passed on as null, which showTraces turns into
                // the empty state.
                showTraces(bean == null ? null : bean.getData());
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
                // A refused request still switches to the empty state, after the server's message
                // is toasted.
                showTraces(null);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    private void showTraces(DeliveryTrackingBean.DataBean data) {
        // data may be null; the header texts are then left untouched and only the empty state is
        // shown.
        List<DeliveryTrackingBean> traces = data == null ? null : data.getTraces();
        if (data != null) {
            // An empty or null name or number is passed as "" so the formatted label never reads
            // null.
            expressNameTv.setText(getString(R.string.logistics_express_name, StringUtil.isEmpty(data.getExpress_name()) ? "" : data.getExpress_name()));
            deliverySnTv.setText(getString(R.string.logistics_delivery_sn, StringUtil.isEmpty(data.getDelivery_sn()) ? "" : data.getDelivery_sn()));
        }
        if (traces == null || traces.isEmpty()) {
            logisticsLv.setVisibility(View.GONE);
            noLogisticsTv.setVisibility(View.VISIBLE);
            return;
        }
        // The server lists the steps in time order; the adapter draws position 0 as the current one.
        Collections.reverse(traces);
        // The reversal above is done in place on the list held by the parsed bean, which is used
        // only here.
        logisticsLv.setVisibility(View.VISIBLE);
        noLogisticsTv.setVisibility(View.GONE);
        adapter.setItems(traces);
    }
}
