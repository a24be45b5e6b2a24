/*
 * Shows the VIP purchase screen and sends the purchase order to the server. onInit reads the type
 * extra to pick the title and, for "0", reveals the invite code input, then wires the pay button
 * and fills a grid of benefit icons. A tap on the pay button posts the user token, any invite code
 * and a fixed amount. A code_state of 2 in the reply opens PayVipActivity with the returned order
 * values, while 0 and 1 show one of two invite code messages.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.MineGvAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.pay.PayVipActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyActivity extends BaseHttpActivity {
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;
    @BindView(R.id.line)View line;
    @BindView(R.id.tv_invite_tip)TextView tv_invite_tip;
    @BindView(R.id.profit_gv)GridView profit_gv;
    @BindView(R.id.et_invite_code)ForbidEmojiEditText et_invite_code;
    @BindView(R.id.tv_pay)TextView tv_pay;
    /**
     * The type extra from the launching intent; "0" selects the layout with the invite code input.
     */
    private String level;
    /**
     * Sent as total_amount on every order; the amount passed on to the payment screen comes from
     * the server reply, not from this field.
     */
    private String VIP_PRICE="199";

    /**
     * ButterKnife.bind has to follow setContentView, since it looks the annotated views up in the
     * layout just set.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_vip_buy);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {

    }

    /**
     * getIntentData runs first because initView sets the title and invite views; initListener then
     * registers this activity as the pay button's click handler.
     */
    @Override
    public void onInit() {
        super.onInit();
        getIntentData();
        initListener();
        initProfit();
    }

    private void getIntentData(){
        Intent intent=getIntent();
        if (intent != null) {
            level = intent.getStringExtra("type");
            initView();

        }
    }

    private void initListener(){
        tv_pay.setOnClickListener(this);
    }

    private void initView(){
        // Only the exact string "0" shows the invite code row, its divider and its tip; any other
        // value leaves them as the layout has them.
        if (level.equals("0")) {
            //设置邀请码输入显示
            ll_invite.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_invite_tip.setVisibility(View.VISIBLE);
            //设置title
            mCenterTitle.setText(getString(R.string.vip_buy_title));
        }else{
            mCenterTitle.setText(getString(R.string.vip_buy_xf_title));
        }
    }

    private void initProfit(){
        String[] labels=getResources().getStringArray(R.array.vip_buy_profit);
        MineGvAdapter adapter=new MineGvAdapter(this);
        // The nine icons are handed to the adapter alongside the label array, so keep both lists
        // in the same order and length when adding a benefit.
        adapter.setIconIds(new int[]{R.mipmap.icon_pay_less,R.mipmap.icon_back_price,R.mipmap.icon_free_eat, R.mipmap.icon_free_fruit, R.mipmap.icon_vip_integral,
                R.mipmap.icon_birth_gift, R.mipmap.icon_vip_coupon, R.mipmap.icon_vip_chat,
                R.mipmap.icon_vip_free_car });
        adapter.setLabels(labels);
        profit_gv.setAdapter(adapter);
    }

    private void payVip(){
        String api= ApiEndpoints.vipPayUrl;
        HashMap<String,String> parms=new HashMap<>();
        parms.put("user_token", UserSession.accessToken);
        // The invite code is sent only when the field is non-empty; otherwise the request carries
        // no invite_code key at all.
        if (!StringUtil.isEmpty(et_invite_code.getText().toString())) {
            parms.put("invite_code", et_invite_code.getText().toString());
        }
        parms.put("total_amount", VIP_PRICE);
        show();
        doPost(api, parms, new JsonCallback() {
            @Override
            public void successState1(String data) {
                try {
                    // dismiss runs before parsing so the progress indicator closes even when the
                    // reply is not valid JSON and the catch below only logs it.
                    dismiss();
                    JSONObject jo=new JSONObject(data);
                    // A reply without code_state, or with a value other than 0, 1 or 2, closes the
                    // dialog and does nothing else.
                    if(jo.has("code_state")){
                        int state=jo.getInt("code_state");
                        if (state == 0) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.invite_code_error));
                        } else if (state == 1) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.invite_code_out_of));
                        } else if (state == 2) {
                            // getString throws if pay_sn or total_amount is missing, which ends in
                            // the catch without opening the payment screen.
                            String pay_sn=jo.getString("pay_sn");
                            String total_amount=jo.getString("total_amount");
                            goPayCenter(pay_sn,total_amount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * initListener registered this activity as tv_pay's click listener, so pay taps arrive here
     * after the base class handling.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                payVip();
                break;
            default:
                break;
        }
    }

    private void goPayCenter(String pay_sn,String total_amount){
        Intent intent=new Intent(this,PayVipActivity.class);
        intent.putExtra("total_amount",total_amount);
        intent.putExtra("pay_sn",pay_sn);
        startActivity(intent);
    }

}
