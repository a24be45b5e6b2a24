/*
 * Drives an Alipay app payment from an order number to a result. Each request*Sign method checks
 * the order number, posts the session credentials and pay_sn to one of four endpoints, and passes
 * a non-empty "data" string to pay() on a new manager. pay() runs PayTask on a worker thread and
 * sends the raw result to payHandler, which picks showPaySuccess or showPayFailure from the
 * status. In live mode the outcome is posted as an EventBus event; otherwise AliPayResultActivity
 * is started with the flags held in the fields.
 */
package com.sylarix.nanniwan.third.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.eventbus.LiveGiveGiftEvent;
import com.sylarix.nanniwan.controal.pay.AliPayResultActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayManager {
    private BaseHttpActivity activity;
    /**
     * Static, so setLiveMode on one manager applies to every manager, including the new ones the
     * sign callbacks create to run pay().
     */
    private static boolean isLiveMode = false;
    private Context context;
    /**
     * Sent to the result screen as is_distributor. Only requestSpellGoodsSign sets it.
     */
    private boolean isDistributor = false;
    private boolean isSpellGoods = false;
    /**
     * Sent as is_presell_goods on failure. requestPresellSign sets it and requestNormalSign clears
     * it.
     */
    private boolean isPresellGoods = false;

    protected final String tag = getClass().getSimpleName();

    public AlipayPayManager(Context context) {
        this.context = context;
        // The context is cast to BaseHttpActivity for show, dismiss and stateOToast, so any other
        // context throws ClassCastException here. The same context is the Activity that PayTask
        // runs against.
        activity = (BaseHttpActivity) context;
    }

    /**
     * A Handler with no arguments binds to the Looper of the thread that constructs the manager,
     * so construct it on the main thread to have results handled there. A what of 1 means a plain
     * order, 2 a spell-goods order, and any other value finishes the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    handlePayResult((String) msg.obj, false);
                    break;
                case 2:
                    handlePayResult((String) msg.obj, true);
                    break;
                default:
                    activity.finish();
                    break;
            }
        }
    };

    private void handlePayResult(String rawResult, boolean isSpellGoods) {
        PayResult payResult = new PayResult(rawResult);
        payResult.getResult();

        String payStatus = payResult.getResultStatus();

        Logger.e("tag", "payStatus===" + payStatus);

        // 9000 is the only success status. 8000, 6001 and 6002 get the confirming, cancelled and
        // network-error toasts, and any other status gets the generic failure toast. Every
        // non-9000 status then also goes through showPayFailure, which shows a second failure
        // toast.
        if (TextUtils.equals(payStatus, "9000")) {
            showPaySuccess(isSpellGoods);
        } else {
            if (TextUtils.equals(payStatus, "8000")) {
                Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.payment_results_confirming));
            } else if (TextUtils.equals(payStatus, "6001")) {
                Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.user_cancelled_halfway));
            } else if (TextUtils.equals(payStatus, "6002")) {
                Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.network_connection_error));
            } else {
                Toaster.show(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.pay_failed));
            }
            showPayFailure(payStatus, isSpellGoods);
        }
    }

    public void setSpellGoods(boolean isSpellGoods) {
        this.isSpellGoods = isSpellGoods;
    }

    public void setLiveMode(boolean isLiveMode) {
        AlipayPayManager.isLiveMode = isLiveMode;
    }

    /**
     * PayTask.pay only returns with a result, so it runs on a new thread. The result string
     * travels in a Message whose what encodes isSpellGoods, and payHandler reads it on its own
     * thread.
     */
    public void pay(final String orderInfo, final boolean isSpellGoods) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = isSpellGoods ? 2 : 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Stores isDistributor for the result screen. The spell flag passed on to pay() comes from
     * setSpellGoods, not from a parameter. An empty order number reports order_sn_error without
     * sending a request.
     */
    public void requestSpellGoodsSign(String orderSn, boolean isDistributor) {
        this.isDistributor = isDistributor;
        if (TextUtils.isEmpty(orderSn)) {
            showPayFailure("order_sn_error", AlipayPayManager.this.isSpellGoods);
            return;
        }
        String url = ApiEndpoints.alipaySignatureUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("pay_sn", orderSn);
        // Each callback calls dismiss() first, so every server outcome undoes this show().
        activity.show();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String obj) {
                activity.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // getString throws JSONException when "data" is missing. That case is only
                    // printed, so neither pay() nor a failure screen follows.
                    String data = jsonObject.getString("data");
                    if (StringUtil.isEmpty(data)) {
                        Toaster.show(BaseApplication.getContext(), context.getString(R.string.signature_failed));
                        showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
                    } else {
                        // The payment runs on a new manager built from the same context. It starts
                        // with isDistributor and isPresellGoods false, and its result screen
                        // receives those defaults, while the static live-mode flag carries over.
                        AlipayPayManager alipayPayManager = new AlipayPayManager(context);
                        alipayPayManager.pay(data, AlipayPayManager.this.isSpellGoods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String obj) {
                activity.dismiss();
                // stateOToast is given the raw response body before the failure screen opens.
                activity.stateOToast(obj);
                showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
            }

            @Override
            public void failure(String msg) {
                activity.dismiss();
                showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
            }
        });
    }

    /**
     * Same flow as requestSpellGoodsSign but against alipayLvbPayUrl. isDistributor is left
     * unchanged, and the payment always runs with the spell flag false.
     */
    public void requestOrderSign(String orderSn) {
        if (TextUtils.isEmpty(orderSn)) {
            showPayFailure("order_sn_error", AlipayPayManager.this.isSpellGoods);
            return;
        }
        String url = ApiEndpoints.alipayLvbPayUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("pay_sn", orderSn);
        activity.show();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String obj) {
                activity.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String data = jsonObject.getString("data");
                    if (StringUtil.isEmpty(data)) {
                        Toaster.show(BaseApplication.getContext(), context.getString(R.string.signature_failed));
                        showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
                    } else {
                        AlipayPayManager alipayPayManager = new AlipayPayManager(context);
                        alipayPayManager.pay(data, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String obj) {
                activity.dismiss();
                activity.stateOToast(obj);
                showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
            }

            @Override
            public void failure(String msg) {
                activity.dismiss();
                showPayFailure("sign_fail", AlipayPayManager.this.isSpellGoods);
            }
        });
    }

    /**
     * 全款预售
     */
    public void requestPresellSign(String orderSn) {
        // This is set before the empty check, so even an order_sn_error failure from this method
        // reports is_presell_goods true. The flag stays set for later calls on this manager.
        isPresellGoods = true;
        if (TextUtils.isEmpty(orderSn)) {
            showPayFailure("order_sn_error", AlipayPayManager.this.isSpellGoods);
            return;
        }
        String url = ApiEndpoints.alipayPrepayUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("pay_sn", orderSn);
        activity.show();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String obj) {
                activity.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String data = jsonObject.getString("data");
                    if (StringUtil.isEmpty(data)) {
                        Toaster.show(BaseApplication.getContext(), context.getString(R.string.signature_failed));
                        showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
                    } else {
                        AlipayPayManager alipayPayManager = new AlipayPayManager(context);
                        // The paying manager is new, so a failure it reports carries
                        // is_presell_goods false even for a presell order.
                        alipayPayManager.pay(data, AlipayPayManager.this.isSpellGoods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String obj) {
                activity.dismiss();
                activity.stateOToast(obj);
                showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
            }

            @Override
            public void failure(String msg) {
                activity.dismiss();
                showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
            }
        });
    }

    public void requestNormalSign(String orderSn) {
        // Clears any presell flag left by requestPresellSign before a failure can report it. This
        // method posts to alipayVipPayUrl.
        isPresellGoods = false;
        if (TextUtils.isEmpty(orderSn)) {
            showPayFailure("order_sn_error", AlipayPayManager.this.isSpellGoods);
            return;
        }
        String url = ApiEndpoints.alipayVipPayUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("device_sn", UserSession.deviceSn);
        params.put("uuid", UserSession.uuid);
        params.put("unionid", UserSession.unionId);
        params.put("pay_sn", orderSn);
        activity.show();
        HttpClient.getInstance().post(url, params, new JsonCallback() {
            @Override
            public void successState1(String obj) {
                activity.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String data = jsonObject.getString("data");
                    if (StringUtil.isEmpty(data)) {
                        Toaster.show(BaseApplication.getContext(), context.getString(R.string.signature_failed));
                        showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
                    } else {
                        AlipayPayManager alipayPayManager = new AlipayPayManager(context);
                        alipayPayManager.pay(data, AlipayPayManager.this.isSpellGoods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String obj) {
                activity.dismiss();
                activity.stateOToast(obj);
                showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
            }

            @Override
            public void failure(String msg) {
                activity.dismiss();
                showPayFailureForPresell("sign_fail", AlipayPayManager.this.isSpellGoods, AlipayPayManager.this.isPresellGoods);
            }
        });
    }

    /**
     * In live mode this posts a LiveGiveGiftEvent with false instead of opening a screen.
     * Otherwise AliPayResultActivity gets pay_state 1, the status string and the three order
     * flags, with is_presell_goods read from the field.
     */
    private void showPayFailure(String result_status, boolean isSpellGoods) {
        Toaster.show(BaseApplication.getContext(), "支付失败");
        if (isLiveMode) {
            de.greenrobot.event.EventBus.getDefault().post(new LiveGiveGiftEvent(1002, false));
        } else {
            Intent intent = new Intent(context, AliPayResultActivity.class);
            intent.putExtra("pay_state", 1);
            intent.putExtra("result_status", result_status);
            intent.putExtra("is_distributor", isDistributor);
            intent.putExtra("is_spell_goods", isSpellGoods);
            intent.putExtra("is_presell_goods", isPresellGoods);
            context.startActivity(intent);
        }
    }

    /**
     * Differs from showPayFailure only in taking is_presell_goods from the argument. Every caller
     * here passes the field.
     */
    private void showPayFailureForPresell(String result_status, boolean isSpellGoods, boolean isPresellGoods) {
        Toaster.show(BaseApplication.getContext(), "支付失败");
        if (isLiveMode) {
            de.greenrobot.event.EventBus.getDefault().post(new LiveGiveGiftEvent(1002, false));
        } else {
            Intent intent = new Intent(context, AliPayResultActivity.class);
            intent.putExtra("pay_state", 1);
            intent.putExtra("result_status", result_status);
            intent.putExtra("is_distributor", isDistributor);
            intent.putExtra("is_spell_goods", isSpellGoods);
            intent.putExtra("is_presell_goods", isPresellGoods);
            context.startActivity(intent);
        }
    }

    /**
     * Success sends pay_state 0 with only the distributor and spell flags, adding no result_status
     * or is_presell_goods extra. In live mode it posts the event with true instead.
     */
    private void showPaySuccess(boolean isSpellGoods) {
        Toaster.show(BaseApplication.getContext(), "支付成功");
        if (isLiveMode) {
            de.greenrobot.event.EventBus.getDefault().post(new LiveGiveGiftEvent(1002, true));
        } else {
            Intent intent = new Intent(context, AliPayResultActivity.class);
            intent.putExtra("pay_state", 0);
            intent.putExtra("is_distributor", isDistributor);
            intent.putExtra("is_spell_goods", isSpellGoods);
            context.startActivity(intent);
        }
    }
}
