/*
 * Shows the detail of a prize won with points, either as a coupon or as a physical item, depending
 * on the is_coupon intent extra. onInit reads the extras, may load a default receiver address
 * (from Bridge or from the server), and then requests the prize detail. The reply is parsed into
 * CouponDetailBean or EntityDetailBean and drawn by showCouponView or showEntityView. For a
 * physical prize, the state button posts a claim built from the receiver fields. Those fields can
 * be replaced through the address list screen (request code 100), and a successful claim reloads
 * the detail. Logistics traces are reversed in place, shown as a header row, and listed in full in
 * a popup.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.AwardLogisticsAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.mine.integral.CouponDetailBean;
import com.sylarix.nanniwan.bean.mine.integral.EntityDetailBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddressListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMConversationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardDetailActivity extends BaseHttpActivity {

    @BindView(R.id.entity_ll)
    LinearLayout entity_ll;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.state_btn)
    TextView stateTv;//按钮
    @BindView(R.id.update_ads_iv)
    ImageView updateAdsIv;
    @BindView(R.id.entity_state_ll)
    LinearLayout entityStateLl;
    @BindView(R.id.entity_state_tv)
    TextView entityStateTv;
    @BindView(R.id.award_iv)
    ImageView awardIv;
    @BindView(R.id.no_logistics_rl)
    RelativeLayout noLogisitcsRl;
    @BindView(R.id.delivery_sn_ll)
    LinearLayout deliverySnLl;
    @BindView(R.id.award_name_tv)
    TextView awardNameTv;
    @BindView(R.id.award_time_tv)
    TextView awardTimeTv;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.receiver_phone_tv)
    TextView receiverPhoneTv;
    @BindView(R.id.receiver_ads_tv)
    TextView receiverAdsTv;
    @BindView(R.id.logistics_rl)
    RelativeLayout logisticsRl;
    @BindView(R.id.logistics_time_tv)
    TextView logisticsTimeTv;
    @BindView(R.id.logistics_position_tv)
    TextView logisticsPosTv;
    @BindView(R.id.express_name_tv)
    TextView expressNameTv;
    @BindView(R.id.delivery_sn_tv)
    TextView deliverySnTv;
    @BindView(R.id.chat_iv)
    ImageView chatIv;
    @BindView(R.id.coupon_range_tv)
    TextView couponRangeTv;
    @BindView(R.id.coupon_time_tv)
    TextView couponTimeTv;
    @BindView(R.id.coupon_state_tv)
    TextView couponStateTv;
    @BindView(R.id.coupon_usetime_tv)
    TextView couponUsetimeTv;
    @BindView(R.id.coupon_rule_tv)
    TextView couponRuleTv;
    @BindView(R.id.award_coupon_title_tv)
    TextView couponTitleTv;
    @BindView(R.id.award_entity_title_tv)
    TextView entityTitleTv;
    @BindView(R.id.tv_need_know)
    TextView tv_need_know;

    /**
     * Default receiver address, taken from the Bridge one-off slot under "address_single" or,
     * failing that, the first address the server returns.
     */
    private AddressSingleBean.AddressBean singleAddress;
    /**
     * Traces from the entity detail, reversed in place by showEntityView and shared with the popup
     * adapter built in initLogistics.
     */
    List<EntityDetailBean.TracesBean> logisticsList;
    private AwardLogisticsAdapter orderLogisticsAdapter;
    /**
     * Both the popup and its view are recreated on each tap of the logistics row, so they are null
     * until the first tap.
     */
    View logisticsView;
    PopWindow logisticsWindow;
    /**
     * Indexed directly by prize_level and covers levels 0 to 6, so prize_level 2 gives the third
     * label.
     */
    private String[] type = {"特等奖","一等奖","二等奖","三等奖","四等奖","五等奖","六等奖"};
    /**
     * Sent as prize_sn in both the detail request and the claim request.
     */
    private String awardSn;//奖品订单号
    /**
     * The receiver fields are filled by initReceiverAddress or onActivityResult and read by
     * claimPrize; orderAddress is only displayed, while areaDetail is what the claim sends as
     * address_info.
     */
    private String receiverName;
    private String receiverMobile;
    private String orderAddress;
    private String areaDetail;
    /**
     * Starts empty, so a claim made before any address is known sends an empty area_id.
     */
    private String area_id = "";
    /**
     * Picks both the bean class used to parse the detail reply and the layout that is shown.
     */
    private boolean isCoupon;
    /**
     * Defaults to 0; the values 1, 2 and 3 skip the receiver-address lookup in getIntentData.
     */
    private int state;//启动参数中的状态


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_award_detail);
        // Binding must follow setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.award_detail));
    }

    @Override
    public void onInit() {
        // getIntentData runs first because getAwardDetail needs awardSn and isCoupon. The address
        // request it may start runs at the same time as the detail request, and each one calls
        // show and dismiss on its own.
        super.onInit();
        getIntentData();
        initListener();
        getAwardDetail();
    }

    private void initListener() {
        entity_ll.setOnClickListener(this);
        chatIv.setOnClickListener(this);
    }

    /**
     * Missing extras fall back to null, false and 0. With the defaults (physical prize, state 0)
     * an address is loaded: the Bridge value if present, otherwise a server request.
     */
    private void getIntentData() {
        if(getIntent()!=null){
            awardSn = getIntent().getStringExtra("award_sn");
            isCoupon = getIntent().getBooleanExtra("is_coupon",false);
            state = getIntent().getIntExtra("state",0);
        }
        singleAddress = (AddressSingleBean.AddressBean) Bridge.getIt().getByOneOff("address_single");
        if(!isCoupon&&state!=1&&state!=2&&state!=3){
            if(singleAddress != null){
                initReceiverAddress();
            }else{
                getReceiverAddress();
            }
        }

    }

    //获取收货人地址
    private void getReceiverAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                AddressSingleBean bean = Gson2Java.getInstance().get(s, AddressSingleBean.class);
                // An empty or missing address list closes the detail screen, because a physical
                // prize cannot be claimed without a receiver.
                if (bean.getData() != null && bean.getData().size() != 0) {
                    singleAddress = bean.getData().get(0);
                    area_id = singleAddress.getArea_id();
                    initReceiverAddress();
                } else {
                    finish();
                }

            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * Copies one address into both the views and the fields claimPrize sends. Note that the view
     * shows address_info, while the claim sends area_detail under that key.
     */
    private void initReceiverAddress() {
            receiverNameTv.setText(singleAddress.getReceiver_name());
            receiverPhoneTv.setText(singleAddress.getReceiver_mobile());
            receiverAdsTv.setText(singleAddress.getAddress_info());
            area_id = singleAddress.getArea_id();
            receiverName = singleAddress.getReceiver_name();
            receiverMobile = singleAddress.getReceiver_mobile();
            orderAddress = singleAddress.getAddress_info();
            areaDetail = singleAddress.getArea_detail();

    }

    //获取奖品详情数据
    private void getAwardDetail() {
        String url = ApiEndpoints.integralPrizeDetailsUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("prize_sn", awardSn);
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // A null parse result leaves the screen as laid out, with nothing filled in.
                if (isCoupon) {
                    CouponDetailBean bean = Gson2Java.getInstance().get(s, CouponDetailBean.class);
                    if (bean != null) {
                        showCouponView(bean);
                    }

                } else {
                    EntityDetailBean bean = Gson2Java.getInstance().get(s, EntityDetailBean.class);
                    if (bean != null) {
                        showEntityView(bean);
                    }
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String noLogistic = jsonObject.getString("info");
                    if(noLogistic.equals("连接超时")){
                        Toaster.show(BaseApplication.getAppContext(), getString(R.string.no_logistic_info),0);
                        startActivity(new Intent(AwardDetailActivity.this, IntegralAwardActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String noLogistic = jsonObject.getString("message");
                    if(noLogistic.equals("GENERAL")){
                        Toaster.show(BaseApplication.getAppContext(), "数据异常，请稍后重试",0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Swaps in the coupon layout and fills in the level label, the coupon name, the validity dates
     * and the rule text. The amounts are cast to int, so 9.9 is shown as 9.
     */
    private void showCouponView(final CouponDetailBean bean) {
        couponLl.setVisibility(View.VISIBLE);//显示优惠券详情界面
        entity_ll.setVisibility(View.GONE);//隐藏实物详情界面
        couponTitleTv.setText(getString(R.string.coupon_award_detail_title));//标题设置为优惠券
        LoadImage.load(awardIv, bean.getPrize_img(), R.mipmap.ic_placeholder_square);
        awardNameTv.setText(type[bean.getPrize_level()]+"："+bean.getCoupon().getCoupon_name());
        String s = DateUtil.formatDateLong(bean.getCoupon().getStart_time(), "yyyy-MM-dd");
        String s1 = DateUtil.formatDateLong(bean.getCoupon().getEnd_time(), "yyyy-MM-dd");
        awardTimeTv.setText(String.format(getString(R.string.award_coupon_rule_tv), s, s1));
        couponRuleTv.setText(String.format(getString(R.string.coupon_rule_tv),
                (int)bean.getCoupon().getCoupon_amount(),
                (int)bean.getCoupon().getMinus_amount()));
        String range_type = bean.getCoupon().getRange_type();
        // Maps range_type codes 0 to 3 to fixed labels; any other code leaves couponRangeTv with
        // its layout text.
        if(range_type.equals("0")){
            couponRangeTv.setText("自营通用");
        }else if(range_type.equals("1")){
            couponRangeTv.setText("指定商品分类");
        }else if(range_type.equals("2")){
            couponRangeTv.setText("指定商品");
        }else if(range_type.equals("3")){
            couponRangeTv.setText("商家入驻券");
        }
        //显示领取时间的地方
        if(!bean.getCoupon_time().equals("0")){
            String s2 = DateUtil.formatDateLong(bean.getCoupon_time(), "yyyy-MM-dd HH:mm:ss");
            couponTimeTv.setText(s2);
        }

        tv_need_know.setText(getString(R.string.need_know_coupon));

        //已使用时
        if(!bean.getUse_time().equals("0")){
            String s2 = DateUtil.formatDateLong(bean.getUse_time(), "yyyy-MM-dd HH:mm:ss");//如果已使用就显示使用的时间
            couponUsetimeTv.setText(s2);
            couponStateTv.setText(getString(R.string.coupon_use_total));//如果使用了状态就显示已使用
            stateTv.setText(getString(R.string.coupon_use_total));
            stateTv.setBackgroundResource(R.drawable.shape_black_rec_5);
            stateTv.setEnabled(false);
        }else{
            //未使用的状态，已过期
            if (bean.getCoupon().getState().equals("3")) {
                couponStateTv.setText(getString(R.string.coupon_expired_total));
                stateTv.setText(getString(R.string.coupon_expired_total));
                stateTv.setBackgroundResource(R.drawable.shape_black_rec_5);
                stateTv.setEnabled(false);
            } else {
                couponStateTv.setText(getString(R.string.coupon_nouse_total));
                stateTv.setText(getString(R.string.coupon_immediate_use));
                stateTv.setBackgroundResource(R.drawable.shape_rectangle_f38901);
                stateTv.setEnabled(true);
            }
        }

        // The listener is attached in every state, but it has no effect while stateTv is disabled,
        // because a disabled view does not deliver clicks.
        stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String product_ids = bean.getCoupon().getProduct_ids();//商品id
                String gc_ids = bean.getCoupon().getGc_ids();//商品分类id
                String range_type = bean.getCoupon().getRange_type();//优惠券适用范围类型
                String is_show = bean.getIs_show();//是否自营专享
                if(product_ids==null){
                    product_ids="";
                }
                // 多个或没有商品id时带筛选条件进入自营首页，单个商品id时进入商品详情或自营首页
                if (product_ids.contains(",") || StringUtil.isEmpty(product_ids)) {
                    Intent intent = new Intent(AwardDetailActivity.this, SelfSupportHomeActivity.class);
                    intent.putExtra("range_type",range_type);//优惠券适用范围类型
                    intent.putExtra("gc_ids", gc_ids);//商品分类
                    intent.putExtra("product_ids",product_ids);//商品id
                    intent.putExtra("coupon_show","1");//表示跳转的是优惠券
                    startActivity(intent);
                }else{
                    // A single product with is_show "1" and range_type "2" opens the home screen
                    // without filter extras.
                    if ("1".equals(is_show)&&"2".equals(range_type)) {
                        Intent intent = new Intent(AwardDetailActivity.this, SelfSupportHomeActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(AwardDetailActivity.this, GoodsInfoActivity.class);
                        // The single product id is passed as commonid to the goods detail screen.
                        intent.putExtra("commonid", product_ids);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Unlike the coupon path, this sets no visibility on couponLl or entity_ll. The receiver shown
     * comes from the server once the prize is claimed, and from the local fields otherwise.
     */
    private void showEntityView(final EntityDetailBean bean) {
        entityTitleTv.setText(getString(R.string.entity_award_detail_title));
        LoadImage.load(awardIv, bean.getPrize_img(), R.mipmap.ic_placeholder_square);
        awardNameTv.setText(type[bean.getPrize_level()]+"："+bean.getPrize_name());
        String s = DateUtil.formatDateLong(bean.getStart_time(), "yyyy-MM-dd");
        String s1 = DateUtil.formatDateLong(bean.getEnd_time(), "yyyy-MM-dd");
        awardTimeTv.setText(String.format(getString(R.string.award_entity_rule_tv), s, s1));
        int is_expire = bean.getIs_expire();
        int delivery_state = bean.getDelivery_state();//商品领取状态

        tv_need_know.setText(getString(R.string.need_know_price));

        // A non-zero delivery_state means the prize was already claimed, so the button and the
        // address row are disabled. Only 1 and 2 set a status text; other non-zero values leave
        // entityStateTv as it was.
        if(delivery_state!=0){
            entityStateLl.setVisibility(View.VISIBLE);//显示详情判断状态
            stateTv.setText(getString(R.string.entity_award_get_already));//显示已领取
            stateTv.setBackgroundResource(R.drawable.shape_black_rec_5);
            stateTv.setEnabled(false);
            entity_ll.setEnabled(false);
            updateAdsIv.setVisibility(View.GONE);
            receiverNameTv.setText(bean.getReceiver_name());//如果领取了就显示，用户的名字，手机，地址
            receiverPhoneTv.setText(bean.getReceiver_mobile());
            receiverAdsTv.setText(bean.getAddress_info());
            if(delivery_state==1){
                entityStateTv.setText(getString(R.string.wait_to_send_goods));//等待发货
            }else if(delivery_state==2){
                entityStateTv.setText(getString(R.string.send_goods_already));//已发货
            }
        }else{
            // When the prize is unclaimed and expired, the receiver views are cleared, but the
            // receiver fields keep their values.
            if(is_expire == 1){//是否已经过期
                stateTv.setEnabled(false);
                entity_ll.setEnabled(false);
                updateAdsIv.setVisibility(View.GONE);
                entityStateLl.setVisibility(View.GONE);
                stateTv.setBackgroundResource(R.drawable.shape_black_rec_5);
                stateTv.setText(getString(R.string.coupon_expired_total));//显示已过期，地址，用户名字，电话全部为空
                receiverNameTv.setText("");
                receiverPhoneTv.setText("");
                receiverAdsTv.setText("");
            }else{//显示按钮为可领取
                updateAdsIv.setVisibility(View.VISIBLE);//显示地址编辑按钮
                entityStateLl.setVisibility(View.GONE);//隐藏实物状态视图
                stateTv.setText(getString(R.string.award_tip_go_getaward));//按钮为申请领取
                stateTv.setBackgroundResource(R.drawable.shape_rectangle_f38901);
                stateTv.setEnabled(true);
            }
        }

        // Each load brings a new bean, so the reversal happens once per load. For example, traces
        // [A,B,C] become [C,B,A], and the header below shows C.
        logisticsList = bean.getTraces();
        if (logisticsList != null) {
            Collections.reverse(logisticsList);
        }
        if (logisticsList != null && logisticsList.size() > 0) {
            logisticsRl.setVisibility(View.VISIBLE);//显示物流
            noLogisitcsRl.setVisibility(View.GONE);//隐藏无物流信息
            deliverySnLl.setVisibility(View.VISIBLE);//显示运单号
            expressNameTv.setText(bean.getExpress_name());//物流名称
            deliverySnTv.setText(bean.getDelivery_sn());//运单号
            logisticsPosTv.setText(logisticsList.get(0).getAcceptStation());//物流位置
            logisticsTimeTv.setText(logisticsList.get(0).getAcceptTime());//物流时间
        } else {
            logisticsRl.setVisibility(View.GONE);//隐藏物流
            noLogisitcsRl.setVisibility(View.VISIBLE);//显示无物流信息
            deliverySnLl.setVisibility(View.GONE);//不显示运单
        }

        // Reached only while stateTv is enabled, that is, for an unclaimed, unexpired prize.
        stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                claimPrize();
            }
        });
        // Rebuilds the popup from the current logisticsList and then shows it.
        logisticsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLogistics();
                showWindow(logisticsWindow,logisticsView);
            }
        });
    }


    //领取奖品
    private void claimPrize() {
        String url = ApiEndpoints.integralPrizExchangeUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("prize_sn", awardSn);
        map.put("receiver_name", receiverName);
        map.put("receiver_mobile", receiverMobile);
        map.put("address_info", areaDetail);
        map.put("area_id", area_id);
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Toaster.show(getApplicationContext(), "兑换成功");
                getAwardDetail();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorJavaToast(s);
            }
        });
    }

    /**
     * 初始化物流信息
     */
    private void initLogistics() {
        // A new window and view are created on each call, and the previous instance is simply
        // dropped.
        logisticsWindow = new PopWindow(this, 2);
        logisticsView = LayoutInflater.from(this).inflate(R.layout.window_logistics, null);
        MyListView listView = (MyListView) logisticsView.findViewById(R.id.logistics_lv);
        ImageView closeIv = (ImageView) logisticsView.findViewById(R.id.close_iv);

        // Without traces the list gets no adapter, and the popup shows an empty list.
        if (logisticsList != null && logisticsList.size() > 0) {
            orderLogisticsAdapter = new AwardLogisticsAdapter(this);
            orderLogisticsAdapter.setTraces(logisticsList);
            listView.setAdapter(orderLogisticsAdapter);

        }

        // Closes the window created by this same call, which is the one logisticsWindow refers to.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(logisticsWindow);
            }
        });
    }

    /**
     * Thin wrapper that shows the given popup anchored on the given view.
     */
    public void showWindow(PopWindow popWindow, View view) {
        popWindow.showAt(view);
    }

    public void close(PopWindow popWindow) {
        popWindow.hide();
    }

    //选择收货地址
    public void choseAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        // need_address is passed to AddressListActivity so it returns a chosen address rather than
        // only listing them.
        intent.putExtra("need_address", true);
        startActivityForResult(intent, 100);

    }
    /**
     * 去聊天页面
     */
    private void goChat() {
        // Users who are not logged in go to the login screen. LoginFlags.localNetwork picks which
        // contact the chat opens with.
        if (UserSession.isLoggedIn()) {
            if (LoginFlags.localNetwork) {
                ChatActivity.navToChat(this, "6560", "内网平台自营专用店铺", "https://www.mall.example//images/timg.jpg", TIMConversationType.C2C, 2, "400");
            } else {
                ChatActivity.navToChat(this, "1", "商城平台", "http://oa.mall-office.example/images/face.jpg", TIMConversationType.C2C, 2, "400");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Handles the two views registered in initListener: entity_ll opens the address picker and
     * chat_iv opens the chat.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.entity_ll:
                choseAddress();
                break;
            case R.id.chat_iv:
                goChat();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, not resultCode, so any return from the picker ends up here.
        if (requestCode == 100) {
            // A returned address overwrites all five receiver fields and the three views. The
            // claim then uses this address instead of the default one.
            if (data != null) {
                area_id = data.getStringExtra("area_id");
                receiverName = data.getStringExtra("receiver_name");
                receiverMobile = data.getStringExtra("receiver_mobile");
                orderAddress = data.getStringExtra("order_address");
                areaDetail = data.getStringExtra("area_detail");

                receiverNameTv.setText(receiverName);
                receiverPhoneTv.setText(receiverMobile);
                receiverAdsTv.setText(orderAddress);
            }else {
                // With no data, the default address is fetched again, and that request finishes
                // the activity if the user has no address at all.
                getReceiverAddress();
            }

        }
    }

}
