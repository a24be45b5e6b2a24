/*
 * Lets a seller ship one order. On start it fetches the shop's express companies into a spinner.
 * On submit it posts the order number, the chosen company's id and the waybill number, and closes
 * the screen once the server confirms. expressList and the spinner's names are filled from the
 * same response in the same order, so a spinner position indexes straight into expressList. Until
 * that fetch succeeds the list is empty and submission is refused.
 */
package com.sylarix.nanniwan.controal.order.seller;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.delivery.ExpressBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发货：ships the order "order_shop_sn" with an express company from the shop's list and a
 * waybill number.
 */
public class SendDeliveryActivity extends BaseHttpActivity {

    @BindView(id = R.id.send_delivery_express_sp)
    private Spinner expressSp;
    @BindView(id = R.id.send_delivery_code_et)
    private EditText codeEt;
    @BindView(id = R.id.send_delivery_submit_btn, click = true)
    private View submitBtn;

    private String orderShopSn;
    /**
     * Express companies in spinner order, so spinner position i is expressList.get(i); it starts
     * empty, which blocks submit until the fetch fills it.
     */
    private List<ExpressBean.DataBean> expressList = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_send_delivery);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText("发货");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Taken from the launching Intent and sent unchanged; it is null when the extra is
        // missing.
        orderShopSn = getIntent().getStringExtra("order_shop_sn");
        getExpressList();
    }

    private void getExpressList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        doPost(ApiEndpoints.deliveryExpressUrl, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                ExpressBean bean = Gson2Java.getInstance().get(data, ExpressBean.class);
                List<String> names = new ArrayList<>();
                // Cleared before refilling so a repeated fetch cannot append duplicates and shift
                // positions away from the names shown.
                expressList.clear();
                // A null bean or null data leaves both lists empty, so the spinner shows nothing
                // and submit reports that no company is chosen.
                if (bean != null && bean.getData() != null) {
                    expressList.addAll(bean.getData());
                    for (ExpressBean.DataBean item : expressList) {
                        names.add(item.getE_name());
                    }
                }
                // Built from names, which the loop above filled in the same order as expressList,
                // keeping positions aligned.
                expressSp.setAdapter(new ArrayAdapter<>(SendDeliveryActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void successState0(String data) {
                stateOToast(data);
            }

            @Override
            public void failure(String data) {
                errorToast(data);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.send_delivery_submit_btn) {
            // An empty or unselected spinner gives -1 here.
            int position = expressSp.getSelectedItemPosition();
            String code = codeEt.getText().toString().trim();
            // Covers both -1 and a stale index; with 3 companies loaded, only positions 0 to 2
            // pass.
            if (position < 0 || position >= expressList.size()) {
                errorToast("请选择快递公司");
                return;
            }
            // Checked after trimming, so surrounding spaces never reach the server.
            if (StringUtil.isEmpty(code)) {
                errorToast("请输入运单号");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("user_token", UserSession.accessToken);
            params.put("order_shop_sn", orderShopSn);
            params.put("express_id", expressList.get(position).getId());
            params.put("shipping_code", code);
            // Every callback branch below dismisses this progress view.
            show();
            doPost(ApiEndpoints.orderSendDeliveryUrl, params, new JsonCallback() {
                @Override
                public void successState1(String data) {
                    dismiss();
                    successToast("发货成功");
                    // Only success closes the screen; on state 0 or failure the user stays here
                    // and can resubmit.
                    finish();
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
}
