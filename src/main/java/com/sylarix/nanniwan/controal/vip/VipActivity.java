/*
 * Builds the membership home screen from two server requests and fixed local content. onInit wires
 * the click handlers, sets up an empty horizontal coupon list and the nine-entry benefit list,
 * then posts the index and shop-state requests. When the index response arrives, initView stores
 * the member level, fills the profile, fan and earnings panels and hands the coupons to
 * VipCouponAdapter. The level then gates what the pay button does, and the adapter's get and use
 * callbacks come back here to claim a coupon or to open the screen where it applies. MoreAdapter
 * shows the benefit list collapsed to four rows or in full, toggled by the load-more text.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.VipCouponAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.vip.IndexBean;
import com.sylarix.nanniwan.bean.vip.VipProfit;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员首页
 */
public class VipActivity extends BaseHttpActivity implements VipCouponAdapter.CouponListener{

    @BindView(R.id.iv_super_vip)
    ImageView iv_super_vip;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.civ_user_icon)
    CircleImageView civ_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_user_invite)
    TextView tv_user_invite;
    @BindView(R.id.tv_vip_end_time)
    TextView tv_vip_end_time;
    @BindView(R.id.tv_save_price)
    TextView tv_save_price;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.vip_price)
    TextView vip_price;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.tv_vip_open)
    TextView tv_vip_open;
    @BindView(R.id.rl_profit)
    RelativeLayout rl_profit;
    @BindView(R.id.coupon_recv)
    RecyclerView coupon_recv;
    @BindView(R.id.tv_no_coupon)
    TextView tv_no_coupon;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_fans_direct)
    LinearLayout ll_fans_direct;
    @BindView(R.id.tv_fans_direct)
    TextView tv_fans_direct;
    @BindView(R.id.ll_fans_recommend)
    LinearLayout ll_fans_recommend;
    @BindView(R.id.tv_fans_recommend)
    TextView tv_fans_recommend;
    @BindView(R.id.ll_profit)
    LinearLayout ll_profit;
    @BindView(R.id.ll_brokerage)
    LinearLayout ll_brokerage;
    @BindView(R.id.tv_brokerage)
    TextView tv_brokerage;
    @BindView(R.id.ll_devote)
    LinearLayout ll_devote;
    @BindView(R.id.tv_fans_devote)
    TextView tv_fans_devote;
    @BindView(R.id.ll_reward)
    LinearLayout ll_reward;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.iv_list)
    MyListView iv_list;
    @BindView(R.id.tv_load_more)
    TextView tv_load_more;

    /**
     * Starts as an empty list handed to the adapter in initCouponRecv; initView later hands the
     * adapter the response's own coupon list instead.
     */
    private List<IndexBean.CouponinfoBean> couponList;
    private VipCouponAdapter adapter;

    /**
     * Member level string from the index response; null until it loads. "0" takes the purchase
     * path, while "1" and "2" fill the member panels.
     */
    private String level;

    /**
     * Filled once in initVipProfit with nine fixed entries; the label count 9 - showNum and
     * MoreAdapter's row rules assume that size.
     */
    private List<VipProfit> profitList = new ArrayList<>();
    private MoreAdapter moreAdapter;
    /**
     * Number of benefit rows shown while collapsed.
     */
    private int showNum = 4;
    /**
     * False means collapsed. widgetClick flips it and MoreAdapter.getCount reads it.
     */
    private boolean isShowMore = false;
    /**
     * Set only for levels "1" and "2" in initView, so it stays null until then.
     */
    private String inviteCode;

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.vip));
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
    }

    /**
     * Listeners and both adapters are set up before the requests are posted, so any response finds
     * adapter and moreAdapter ready.
     */
    @Override
    public void onInit() {
        super.onInit();
        initListener();
        initCouponRecv();
        initVipProfit();
        getVipIdex();
        getMicroShopState();
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.tv_vip_open:
            case R.id.rl_pay:
                // Before the index loads, level is null; the literal-first equals checks then
                // match nothing and the tap is ignored.
                if ("1".equals(level) || "2".equals(level)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.vip_xufei_tip));
                } else if ("0".equals(level)) {
                    goVipBuyActivity();
                }
                break;
            case R.id.rl_profit:
                startActivity(new Intent(this, VipProfitActivity.class)
                        .putExtra("type", level));
                break;
            case R.id.ll_fans_direct:
                startActivity(new Intent(this, FansActivity.class)
                        .putExtra("select_tab_index", 1));
                break;
            case R.id.ll_fans_recommend:
                startActivity(new Intent(this, FansActivity.class)
                        .putExtra("select_tab_index", 2));
                break;
            case R.id.ll_brokerage:
                startActivity(new Intent(this, ProfitActivity.class)
                .putExtra("select_tab_index", 1));
                break;
            case R.id.ll_devote:
                startActivity(new Intent(this, ProfitActivity.class)
                        .putExtra("select_tab_index", 2));
                break;
            case R.id.ll_reward:
                startActivity(new Intent(this, ProfitActivity.class)
                        .putExtra("select_tab_index", 3));
                break;
            case R.id.tv_copy:
                copyInviteCode();
                break;
            // The label is set from the state before the flip. Collapsed (false), it switches to
            // the hide text with an up arrow and getCount becomes 9. Expanded, it switches back to
            // the show text with a down arrow and 4 rows. Both texts format 9 - 4 = 5, the number
            // of hidden rows.
            case R.id.tv_load_more:
                if (isShowMore) {
                    tv_load_more.setText(String.format(getString(R.string.vip_show_profit),(9-showNum)));
                    tv_load_more.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.vip_arraw_down),null);
                } else {
                    tv_load_more.setText(String.format(getString(R.string.vip_hide_profit),(9-showNum)));
                    tv_load_more.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.vip_arraw_up),null);
                }
                isShowMore = !isShowMore;
                // getCount reads isShowMore, so the list must be told its size changed after the
                // flip.
                moreAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Uses the android.text ClipboardManager cast of the clipboard service. The success toast
     * shows even when inviteCode is still null.
     */
    private void copyInviteCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(inviteCode);
        Toaster.show(BaseApplication.getContext(), "邀请码复制成功");

    }

    /**
     * position comes from MoreAdapter rows 0 to 5 and is passed as the tab index.
     */
    private void goVipProfitActivity(int position) {
        Intent intent = new Intent(this, VipProfitActivity.class);
        intent.putExtra("select_tab_index", position);
        startActivity(intent);
    }

    private void goVipBuyActivity() {
        Intent intent = new Intent(this, VipBuyActivity.class);
        intent.putExtra("type", level);
        startActivity(intent);
    }


    /**
     * Each view here passes this activity as its listener; their ids are the cases switched on in
     * widgetClick.
     */
    private void initListener() {
        tv_load_more.setOnClickListener(this);
        rl_profit.setOnClickListener(this);
        tv_vip_open.setOnClickListener(this);
        rl_pay.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        ll_fans_direct.setOnClickListener(this);
        ll_fans_recommend.setOnClickListener(this);
        ll_brokerage.setOnClickListener(this);
        ll_devote.setOnClickListener(this);
        ll_reward.setOnClickListener(this);
    }

    /**
     * The manager is set to horizontal so coupons scroll sideways. The item decoration adds
     * spacing with the arguments 0 and 5. The activity registers as CouponListener so the
     * adapter's get and use calls come back here.
     */
    private void initCouponRecv() {
        couponList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coupon_recv.setLayoutManager(manager);
        coupon_recv.addItemDecoration(new SpaceItemDecoration(this, 0, 5));
        adapter = new VipCouponAdapter(this);
        adapter.setListener(this);
        adapter.setCoupons(couponList);
        coupon_recv.setAdapter(adapter);
    }

    /**
     * Insertion order is display order. MoreAdapter makes rows 0 to 5 clickable and leaves rows 6
     * to 8 as plain text.
     */
    private void initVipProfit() {
        profitList.add(new VipProfit(R.mipmap.icon_pay_less, "自购省分享赚", "平台大部分商品最低优惠价"));
        profitList.add(new VipProfit(R.mipmap.icon_back_price, "推荐返现", "邀请好友成为会员，现金立即到余额"));
        profitList.add(new VipProfit(R.mipmap.icon_free_eat, "新品免费尝", "多款新品快人一步免费品尝"));
        profitList.add(new VipProfit(R.mipmap.icon_free_fruit, "免费四季水果", "四季水果任意挑选免费送回家"));
        profitList.add(new VipProfit(R.mipmap.icon_vip_integral, "购物返积分", "会员购物积分是普通用户的10倍"));
        profitList.add(new VipProfit(R.mipmap.icon_birth_gift, "生日礼包", "一年领取一次专属生日礼包"));
        profitList.add(new VipProfit(R.mipmap.icon_vip_coupon, "优惠活动", "不定期为会员提供不同的优惠活动"));
        profitList.add(new VipProfit(R.mipmap.icon_vip_chat, "专属客服", "随时找客服，等待时间短，享受尊贵客户服务"));
        profitList.add(new VipProfit(R.mipmap.icon_vip_free_car, "优先配送", "高质量服务团队为您优先配送商品"));

        // Sets the initial collapsed label; with showNum 4 it reads the show text with 9 - 4 = 5.
        tv_load_more.setText(String.format(getString(R.string.vip_show_profit),(9-showNum)));
        moreAdapter = new MoreAdapter();
        iv_list.setAdapter(moreAdapter);
    }


    /**
     * Posts the user token. On success it parses IndexBean and calls initView only when parsing
     * gives a non-null bean. The error paths only dismiss the dialog and toast, leaving the screen
     * as it was. It also runs again after a coupon is claimed.
     */
    private void getVipIdex() {
        String url = ApiEndpoints.vipUserIndexUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                IndexBean bean = Gson2Java.getInstance().get(response, IndexBean.class);
                if (bean != null)
                    initView(bean);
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

    /**
     * Posts type "weitao" with the token. The super-VIP badge is shown only when user_state equals
     * "2". Nothing here hides it again, and a parse error is only printed.
     */
    private void getMicroShopState() {
        String url = ApiEndpoints.microshopStateUrl;
        Map<String, String> map = new HashMap<>();
        map.put("type","weitao");
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject jo = new JSONObject(response);
                    if(jo.getString("user_state").equals("2"))
                        iv_super_vip.setVisibility(View.VISIBLE);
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

    /**
     * Level "0" hides the profile header and shows the open text. Levels "1" and "2" fill the
     * header, stats, fans and earnings panels. Any other level value changes neither group. The
     * price label, the coupon list and the adapter flags are updated for every level.
     */
    private void initView(IndexBean bean) {
        IndexBean.UserinfoBean userinfo = bean.getUserinfo();
        level = userinfo.getHonour_level();
        if (level.equals("0")) {
            rl_top.setVisibility(View.GONE);
            tv_vip_open.setText(getString(R.string.vip_open));
        } else if (level.equals("1") || level.equals("2")) {
            rl_top.setVisibility(View.VISIBLE);
            LoadImage.load(civ_user_icon,userinfo.getImage(),R.mipmap.icon_login);
            tv_user_name.setText("" + userinfo.getNickname());
            inviteCode = userinfo.getInvite_code();
            tv_user_invite.setText(String.format(getString(R.string.vip_invite_code), inviteCode));
            // An expire_state of "0" shows the expiry time followed by the due suffix; any other
            // value shows the expired text instead.
            if (userinfo.getExpire_state().equals("0")) {
                tv_vip_end_time.setText(userinfo.getExpire_time() + "到期");
            } else {
                tv_vip_end_time.setText(getString(R.string.vip_out));
            }
            tv_save_price.setText("" + userinfo.getSave_money());
            tv_integral.setText("" + userinfo.getGive_score());
            tv_vip_open.setText(getString(R.string.vip_xufei));
            ll_fans.setVisibility(View.VISIBLE);
            ll_profit.setVisibility(View.VISIBLE);
            IndexBean.FansInfoBean fans_info = bean.getFans_info();
            tv_fans_direct.setText(fans_info.getRedirect_fans());
            tv_fans_recommend.setText(fans_info.getRecommend_fans());
            tv_brokerage.setText(fans_info.getEstimate());
            tv_fans_devote.setText(fans_info.getEarnings());
            tv_reward.setText(fans_info.getReward_income());
        }
        // Enlarges characters at index 6 to 8 (end 9 is exclusive) to twice the size. The
        // vip_price string must therefore be at least 9 characters long, or setSpan throws.
        Spannable wordtoSpan = new SpannableString(getString(R.string.vip_price));
        wordtoSpan.setSpan(new RelativeSizeSpan(2.0f), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vip_price.setText(wordtoSpan);

        // An empty coupon list hides the RecyclerView and shows the no-coupon text instead of an
        // empty strip.
        if (bean.getCouponinfo().size() > 0) {
            coupon_recv.setVisibility(View.VISIBLE);
            tv_no_coupon.setVisibility(View.GONE);
        } else {
            coupon_recv.setVisibility(View.GONE);
            tv_no_coupon.setVisibility(View.VISIBLE);
        }
        adapter.setCoupons(bean.getCouponinfo());
        // Expiry status is passed only for member levels, so for level "0" the adapter keeps
        // whatever status it held before.
        adapter.setVipOpened(level);
        if (level.equals("1") || level.equals("2")) {
            adapter.setVipStatus(""+userinfo.getExpire_state());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by VipCouponAdapter to claim a coupon. On success it reloads the whole index through
     * getVipIdex, so the coupon list and its states are redrawn from the server.
     */
    @Override
    public void get(String couponId) {
        show();
        String url = ApiEndpoints.couponGetUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("coupon_id", couponId);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                Toaster.show(getApplicationContext(), getResources().getString(R.string.coupon_get_suc_toast));
                getVipIdex();
            }

            @Override
            public void successState0(String response) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errCode = jsonObject.getString("errcode");
                    // Error code 10303 is deliberately left without a toast. Codes other than
                    // 10303 and 10701 use the generic state-0 toast. If the body is not valid
                    // JSON, the error is only printed.
                    if ("10303".equals(errCode)) {
                    } else if ("10701".equals(errCode)) {//已经领取
                        Toaster.show(getApplicationContext(), getString(R.string.coupon_has_taken_over));
                    } else {
                        stateOToast(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }

    /**
     * Picks the screen where a coupon can be used. Store "400" goes to the self-support home or a
     * goods page, and other stores go to their shop or a goods page. For other stores, a rangeType
     * other than "0" or "2" opens nothing. Example: storeId "12", rangeType "2", productIds "88"
     * has no comma, so GoodsInfoActivity opens with commonid "88".
     */
    @Override
    public void use(String storeId, String rangeType, String gcIds, String productIds) {
        // 处理使用优惠券事件
        if ("400".equals(storeId)) {//自营店
            // Several comma-separated ids or none opens the self-support home with the coupon
            // filters and coupon_show "1". A single id falls through to the branch below.
            if (productIds.contains(",") || StringUtil.isEmpty(productIds)) {
                Intent it = new Intent(this, SelfSupportHomeActivity.class);
                it.putExtra("range_type", rangeType);
                it.putExtra("gc_ids", gcIds);
                it.putExtra("product_ids", productIds);
                it.putExtra("coupon_show", "1");
                startActivity(it);
            } else {
                // With one product id, rangeType "2" still opens the home without filters. Any
                // other rangeType opens that product's detail page.
                if ("2".equals(rangeType)) {
                    startActivity(new Intent(this, SelfSupportHomeActivity.class));
                } else {//商品
                    Intent commodityDetailsIntent = new Intent(this, GoodsInfoActivity.class);
                    commodityDetailsIntent.putExtra("commonid", productIds);
                    startActivity(commodityDetailsIntent);
                }
            }
        } else {
            if ("0".equals(rangeType)) {//全场
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
            } else if ("2".equals(rangeType)) {
                if (productIds.contains(",")) {//多品
                    Intent intent = new Intent(this, ShopActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                } else {
                    Intent commodityDetailsIntent = new Intent(this, GoodsInfoActivity.class);
                    commodityDetailsIntent.putExtra("commonid", productIds);
                    startActivity(commodityDetailsIntent);
                }
            }
        }
    }

    /**
     * Binds profitList into iv_list. The row count depends on isShowMore, and each row is inflated
     * fresh, so convertView is never reused.
     */
    private class MoreAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Gives 4 rows while collapsed and all 9 while expanded. getItem can therefore never
            // be asked past the list's end.
            return isShowMore? profitList.size() : showNum;
        }

        @Override
        public Object getItem(int position) {
            return profitList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
            android.view.View itemView = android.view.View.inflate(VipActivity.this,R.layout.item_profit,null);
            ImageView itemImg = (ImageView) itemView.findViewById(R.id.item_img);
            TextView itemTitle = (TextView) itemView.findViewById(R.id.item_title);
            TextView itemContext = (TextView) itemView.findViewById(R.id.item_context);
            ImageView itemGo = (ImageView) itemView.findViewById(R.id.item_go);
            itemImg.setImageResource(profitList.get(position).getGoods_img());
            itemTitle.setText(profitList.get(position).getGoods_title());
            itemContext.setText(profitList.get(position).getGoods_context());
            // Rows 0 to 5 show the forward arrow and stay enabled. Rows 6 to 8 hide the arrow and
            // are disabled, so taps on them do not reach the click listener set below.
            if (position<6) {
                itemGo.setVisibility(android.view.View.VISIBLE);
                itemView.setEnabled(true);
            } else {
                itemGo.setVisibility(android.view.View.GONE);
                itemView.setEnabled(false);
            }
            // The final position is captured so the tap opens VipProfitActivity on the tab
            // matching this row.
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    goVipProfitActivity(position);
                }
            });
            return itemView;
        }
    }
}
