/*
 * Starts WeChat login requests and WeChat payments. Each pay method posts the session fields and a
 * payment serial number to its own server endpoint, copies the signed fields from the reply's
 * "data" object into a PayReq and hands it to the WeChat SDK. Several paths end in showPayFailure:
 * an empty serial number, a reply handled by successState0, a request failure, unreadable fields,
 * or WeChat not taking the request. It shows a toast and opens AliPayResultActivity with pay_state
 * 1 and the flags last set by pay().
 */
package com.sylarix.nanniwan.wxapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.controal.pay.AliPayResultActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Toaster;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录授权与微信支付
 */
public class WxPayHelper {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private Context context;
    private IWXAPI api;
    /**
     * Only pay() sets these flags. payPresell and payNormal pass whatever the previous pay() call
     * left, which is false on a new helper.
     */
    private boolean isDistributor = false;
    private boolean isSpellGoods = false;

    public WxPayHelper(Context context) {
        this.context = context;
        // The SDK handle is created for APP_ID, and every request in this class goes through it.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * 微信授权登录(绑定微信也走这里)
     */
    public void sendAuthRequest() {
        // The state value is sent with the request and comes back with WeChat's answer, so the
        // receiver can tell this login apart.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        if (!api.sendReq(req)) {
            Toaster.show(BaseApplication.getContext(), "检测到您手机未安装微信程序");
        }
    }

    /**
     * 普通订单/拼团订单
     */
    public void pay(String paySn, boolean isDistributor, boolean isSpellGoods) {
        this.isDistributor = isDistributor;
        this.isSpellGoods = isSpellGoods;
        requestPayParams(ApiEndpoints.wxpayOrderParamsUrl, paySn);
    }

    /**
     * 全款预售
     */
    public void payPresell(String paySn) {
        requestPayParams(ApiEndpoints.wxpayPrepayUrl, paySn);
    }

    /**
     * 开通会员
     */
    public void payNormal(String paySn) {
        requestPayParams(ApiEndpoints.wxpayVipPayUrl, paySn);
    }

    private void requestPayParams(String url, String paySn) {
        // An empty or null serial number fails at once, without a request.
        if (TextUtils.isEmpty(paySn)) {
            showPayFailure();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The token, device serial, uuid and unionid are read from UserSession as they stand at
        // the time of the call.
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("pay_sn", paySn);
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String backData) {
                try {
                    // A missing "data" object or any missing field throws JSONException and ends
                    // in the catch below.
                    JSONObject data = new JSONObject(backData).getJSONObject("data");
                    PayReq req = new PayReq();
                    req.appId = data.getString("appid");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.packageValue = data.getString("package");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.sign = data.getString("sign");
                    // 支付结果由微信回调, 未能调起微信即支付失败
                    if (!api.sendReq(req)) {
                        showPayFailure();
                    }
                } catch (JSONException e) {
                    // Two toasts in a row: first the signature message, then the one from
                    // showPayFailure.
                    Toaster.show(BaseApplication.getContext(), context.getString(R.string.signature_failed));
                    showPayFailure();
                }
            }

            @Override
            public void successState0(String backData) {
                // A successState0 reply and a transport failure both end the same way, on the
                // failure screen.
                showPayFailure();
            }

            @Override
            public void failure(String failure) {
                showPayFailure();
            }
        });
    }

    private void showPayFailure() {
        Toaster.show(BaseApplication.getContext(), context.getString(R.string.pay_failed));
        // The same result screen is opened for every kind of payment this class starts.
        Intent intent = new Intent(context, AliPayResultActivity.class);
        // pay_state 1 is the value every failure path here sends.
        intent.putExtra("pay_state", 1);
        intent.putExtra("is_distributor", isDistributor);
        intent.putExtra("is_spell_goods", isSpellGoods);
        context.startActivity(intent);
    }
}
