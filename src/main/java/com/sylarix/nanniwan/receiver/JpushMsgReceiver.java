/*
 * Handles JPush broadcasts. On registration it saves the registration ID to preferences, a custom
 * message becomes a local notification, and tapping an SDK notification starts a screen; a boot
 * broadcast opens the home screen. Both notification paths call buildJumpIntent, which reads
 * "type" from the push's JSON extra to pick the target activity and its extras, falling back to
 * IndexActivity. The receiver instance holds two pieces of state: a NotificationManager fetched on
 * first use and a counter that supplies notification ids.
 */
package com.sylarix.nanniwan.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.controal.coupon.CouponCenterActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.livevideo.livelist.LiveListActivity;
import com.sylarix.nanniwan.controal.mine.integral.IntegralSignInActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.order.LogisticsDetailActivity;
import com.sylarix.nanniwan.controal.order.group.GroupOrderDetailActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellDealsGoodsListActvity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.controal.vip.VipProfitActivity;
import com.sylarix.nanniwan.im.imcontroller.NotificationActivity;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * 自定义极光推送Jpush消息
 */
public class JpushMsgReceiver extends BroadcastReceiver {
    /**
     * Fetched lazily in onReceive and reused by showNotification, which relies on it being set
     * before it posts.
     */
    private NotificationManager notificationManager;
    /**
     * Notification id source; it is incremented before each post, so the first id from this
     * instance is 1.
     */
    private int notificationCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("cs","JPush=====onreceive=======");
        // This runs before any branch, so notificationManager is ready when the custom-message
        // branch calls showNotification.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // 开机启动
        if (intent.getAction().equals(
                "android.intent.action.BOOT_COMPLETED")) {
            // NEW_TASK is needed because a receiver's context has no activity task of its own.
            // Execution then continues into the JPush checks below, none of which match the boot
            // action.
            Intent mBootIntent = new Intent(context, IndexActivity.class);
            mBootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mBootIntent);
        }
        // Only the first branch whose SDK action constant matches runs.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { // 用户注册SDK的intent
            Logger.e("cs", "JPush用户注册成功" + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            // Saves the ID under key "RegistrationID" in the "user_file" preferences so other code
            // can read it later.
            PreferenceHelper.write(context,"user_file","RegistrationID",bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 接受到推送下来的自定义消息
            Logger.e("cs", "接受到推送下来的自定义消息");
            // The SDK does not display custom messages itself, so a local notification is built
            // for them here.
            showNotification(bundle, context);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 接受到推送下来的通知
            Logger.e("cs", "接受到推送下来的通知");
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 用户点击打开了通知
            Logger.e("cs", "用户点击打开了通知");
            // This uses the same routing as the custom-message notifications. The intent always
            // has a target class because buildJumpIntent falls back to IndexActivity.
            Intent intent1 = buildJumpIntent(context, bundle);
            context.startActivity(intent1);
        }
    }


    /**
     * notification显示消息
     */
    private void showNotification(Bundle extras, Context context) {
        // Concatenating with "" turns a missing message into the text "null" instead of a null
        // reference.
        String msg = "" + extras.getString(JPushInterface.EXTRA_MESSAGE);
        android.support.v7.app.NotificationCompat.Builder notB = new android.support.v7.app.NotificationCompat.Builder(
                context);
        // The fixed app name supplies the title and ticker, and the message text becomes the body
        // when it is non-empty.
        if (!TextUtils.isEmpty("南泥湾") || !TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty("南泥湾")) {
                notB.setContentTitle("南泥湾");
                notB.setTicker("南泥湾");
            } else if (!TextUtils.isEmpty(msg)) {
                notB.setTicker(msg);

            }
            if (!TextUtils.isEmpty(msg)) {
                notB.setContentText(msg);
            }
            // A small icon is set because the platform will not show a notification without one.
            notB.setSmallIcon(R.mipmap.app_icon);
            Logger.e("cs","disPlayMsg: ======extras=======" + extras.getString(JPushInterface.EXTRA_EXTRA));
            // The tap target comes from the same JSON extra that the opened-notification branch
            // routes on.
            Intent intent2 = buildJumpIntent(context, extras);
            // Each notification uses its own request code, and FLAG_ONE_SHOT lets this pending intent
            // fire only once.
            PendingIntent extraIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                    intent2, PendingIntent.FLAG_ONE_SHOT);
            notB.setContentIntent(extraIntent);
            Notification notice = notB.build();
            // Assigning the field replaces every flag with AUTO_CANCEL, so the notification is
            // dismissed when it is tapped.
            notice.flags = Notification.FLAG_AUTO_CANCEL;
            notificationCount++;
            // Each post uses a new id, so earlier notifications stay visible instead of being
            // overwritten.
            notificationManager.notify(notificationCount, notice);
        }

    }

    /**
     * Maps the extra's "type" to an activity intent. For example,
     * {"type":"goods_detail","goods_id":"123"} opens GoodsInfoActivity with goods_id "123". The
     * same type without goods_id fails that branch's condition, reaches the final else and opens
     * IndexActivity.
     */
    private Intent buildJumpIntent(Context context, Bundle extras) {
        // Set to true when no specific target is chosen: an unknown type, a missing or empty type,
        // or a parse failure.
        boolean needJump = false;
        Intent intent = new Intent();
        JSONObject extraData = null;
        String extraStr = extras.getString(JPushInterface.EXTRA_EXTRA);
        Logger.e("cs","onReceive: " + extraStr);
        try {
            // Extra text that is not a valid JSON object throws JSONException, which is caught
            // below and sent to the home fallback.
            extraData = new JSONObject(extraStr);
            if (extraData != null && extraData.has("type") && !StringUtil.isEmpty(extraData.getString("type"))) {
                String type = extraData.getString("type");
                if ("index".equals(type)) {
                    //跳转IndexActivity
                    intent.setClass(context, IndexActivity.class);
                    // This is the same extra the fallback path sets, so both routes to home look
                    // alike to IndexActivity.
                    intent.putExtra("is_index_push", true);
                    // CLEAR_TOP together with SINGLE_TOP brings an existing IndexActivity forward
                    // and removes the activities above it, rather than stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                } else if ("our_index".equals(type)) {
                    //跳转 到自营
                    intent.setClass(context, SelfSupportHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("coupon_centre".equals(type)) {
                    //跳转优惠券中心
                    intent.setClass(context, CouponCenterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("goods_detail".equals(type) && extraData.has("goods_id") && !StringUtil.isEmpty(extraData.getString("goods_id"))) {
                    //跳转 商品详情
                    intent.setClass(context, GoodsInfoActivity.class);
                    // This branch is reached only when goods_id is present and non-empty, as
                    // checked in its condition.
                    intent.putExtra("goods_id", extraData.getString("goods_id"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("logistics".equals(type) && extraData.has("order_shop_sn") && !StringUtil.isEmpty(extraData.getString("order_shop_sn"))) {
                    //跳转物流
                    intent.setClass(context, LogisticsDetailActivity.class);
                    // The condition requires a non-empty order_shop_sn, so the detail screen
                    // always receives a value.
                    intent.putExtra("order_shop_sn", extraData.getString("order_shop_sn"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("platform".equals(type)) {
                    //跳转 消息通知 平台
                    intent.setClass(context, NotificationActivity.class);
                    intent.putExtra("notification_tab", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("free_ls".equals(type)) {
                    //跳转 免费页 第0页
                    intent.setClass(context, FreeOfChargeActivity.class);
                    // free_ls and my_fill open the same activity and differ only in "position", 0
                    // versus 1. goods_free below passes no position at all.
                    intent.putExtra("position", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("my_fill".equals(type)) {
                    //跳转 免费页 第1页
                    intent.setClass(context, FreeOfChargeActivity.class);
                    intent.putExtra("position", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("group_order_detail".equals(type) && extraData.has("order_shop_sn") && !StringUtil.isEmpty(extraData.getString("order_shop_sn"))) {
                    //跳转 拼单交易 订单详情
                    intent.setClass(context, GroupOrderDetailActivity.class);
                    // Like logistics, this needs a non-empty order_shop_sn; without one the type
                    // falls through to home.
                    intent.putExtra("order_shop_sn", extraData.getString("order_shop_sn"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("integral_checkin".equals(type)) {
                    //跳转 积分签到
                    intent.setClass(context, IntegralSignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if ("lvb".equals(type)) {
                    //跳转直播视频
                    intent.setClass(context, LiveListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if ("goods_group".equals(type)) {
                    //跳转拼单交易
                    intent.setClass(context, SpellDealsGoodsListActvity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if ("goods_free".equals(type)) {
                    //跳转 免费页
                    intent.setClass(context, FreeOfChargeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else if ("free_new".equals(type)) {
                    //跳转 vip收益
                    intent.setClass(context, VipProfitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // Any type string not listed above falls back to home.
                    needJump = true;
                }
            } else {
                needJump = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse error is printed and otherwise absorbed, so a malformed extra still yields
            // a usable home intent.
            needJump = true;
        }
        if (needJump) {
            //跳转首页
            intent.setClass(context, IndexActivity.class);
            intent.putExtra("is_index_push", true);
            // Fallback rule: if IndexActivity is already on the stack it is started with NEW_TASK,
            // otherwise with NEW_TASK, CLEAR_TOP and SINGLE_TOP.
            if (isActivityOnStack(IndexActivity.class)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        // Logs whether the fallback was taken, which distinguishes a routed type from a home
        // fallback.
        Logger.e("cs", "doJump:=========needJump========== " + needJump);
        return intent;
    }

    /**
     * Returns true only when the manager holds at least one activity and finds a non-null one for
     * the class. The size check short-circuits the lookup when the stack is empty.
     */
    private boolean isActivityOnStack(Class clazz) {
        ActivityStackManager alk = ActivityStackManager.getInstance();
        return alk.stackSize() > 0 && alk.getActivityByClass(clazz) != null;
    }
}
