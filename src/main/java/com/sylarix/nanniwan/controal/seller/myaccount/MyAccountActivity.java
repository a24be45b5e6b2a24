/*
 * Shows the seller's balance and deposit fetched from the cash index endpoint, and opens the
 * balance or bank card screens from their rows. initTitle sets the title, applies the store_id
 * check to the bank row and then runs the fetch; widgetClick handles the three rows bound with
 * click enabled.
 */
package com.sylarix.nanniwan.controal.seller.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.balance.SellerBalanceActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.bankcard.BankCardSelectActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseHttpActivity {
    @org.kymjs.kjframe.ui.BindView(id = R.id.myaccount_deposit_rl, click = true)
    private LinearLayout depositRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.myaccount_balance_rl, click = true)
    private LinearLayout balanceRl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.myaccount_bank_rl, click = true)
    private RelativeLayout bankRl;

    @org.kymjs.kjframe.ui.BindView(id = R.id.myaccount_deposit_tv)
    private TextView depositTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.myaccount_balance_amount_tv)
    private TextView balanceTv;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_myaccount);

    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.my_account));
        Intent intent = getIntent();
        if (intent != null) {
            // Only a store_id extra equal to the string "400" marks the bank row not clickable; a
            // missing extra or Intent leaves it as bound.
            if ("400".equals(intent.getStringExtra("store_id"))) {
                bankRl.setClickable(false);
            }
        }
        getAccountDetail();
    }

    private void getAccountDetail() {
        String url = ApiEndpoints.cashIndexUrl;
        HashMap<String, String> params = new HashMap<>();
        // The request carries the session's access token as user_token.
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String jsonBean) {
                // Dismissed before parsing so the loading indicator closes even when the JSON is
                // malformed.
                dismiss();
                try {
                    // A reply without a data object throws JSONException; the catch only prints
                    // it, so both fields keep their layout text.
                    JSONObject jo = new JSONObject(jsonBean).getJSONObject("data");
                    if (jo.has("total_amount")) {
                        String total_amount = jo.getString("total_amount");
                        // A total_amount that StringUtil.isEmpty reports empty is shown as 0.00,
                        // so 12.5 reads 12.5元 and a blank value 0.00元.
                        balanceTv.setText((StringUtil.isEmpty(total_amount) ? "0.00" : total_amount) + "元");
                    }
                    if (jo.has("deposit_state")) {
                        // Only deposit_state "1" shows an amount; any other value shows the unpaid
                        // text, while a missing deposit_state, or state 1 without deposit_amount,
                        // leaves the field unchanged.
                        if (jo.getString("deposit_state").equals("1")) {
                            if (jo.has("deposit_amount")) {
                                depositTv.setText((StringUtil.isEmpty(jo.getString("deposit_amount")) ? "0.00" : jo.getString("deposit_amount")) + "元");
                            }
                        } else {
                            depositTv.setText(getString(R.string.unpaid));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.myaccount_deposit_rl:
                // The deposit row only shows a coming soon message and opens no screen.
                Toaster.show(BaseApplication.getContext(), getString(R.string.coming_soon));
                break;
            case R.id.myaccount_balance_rl:
                intent = new Intent(this, SellerBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.myaccount_bank_rl:
                intent = new Intent(this, BankCardSelectActivity.class);
                startActivity(intent);
                break;
        }
    }
}
