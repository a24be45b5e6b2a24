/*
 * Shows the user's available cash balance. When the screen initialises, it posts the session's
 * user token to the cash-balance endpoint and writes the returned amount into the balance text
 * view. A loading dialog is shown before the request and dismissed in each of the three callbacks.
 * Server errors and network errors become toasts.
 */
package com.sylarix.nanniwan.controal.myaccount;

import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseHttpActivity {
    @org.kymjs.kjframe.ui.BindView(id = R.id.balance_total_amount_tv)
    private TextView balance_total_amount_tv;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_account);
    }


    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.mine_account));
        mCenterTitle.setTextColor(getResources().getColor(R.color.color_333));
    }

    @Override
    public void onInit() {
        super.onInit();
        getAccountDetail();
    }

    private void getAccountDetail() {
        String url = ApiEndpoints.cashBalanceUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                try {
                    // A response without a "data" object throws JSONException, which is only
                    // logged, so the balance text stays unchanged.
                    JSONObject jsObj = new JSONObject(json).getJSONObject("data");
                    if (jsObj.has("available_amount")) {
                        String available_amount = jsObj.getString("available_amount");
                        // An empty available_amount shows as "0.00元", while a value such as
                        // "12.50" shows as "12.50元". If the data object lacks the key, the text
                        // view keeps its layout text.
                        balance_total_amount_tv.setText((StringUtil.isEmpty(available_amount) ? "0.00" : available_amount) + "元");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                stateOToast(errorMessage);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }
}
