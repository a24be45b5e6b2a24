/*
 * Seller account center: a four-entry function grid, a picture carousel, the shop header and a
 * deposit status row. onInit builds the grid and the empty banner, then sends two independent POST
 * requests whose callbacks fill the rest. getSellerInfo stores storeInfoBean and storeId and, only
 * when the store state is "5", calls initView to fill the banner pictures, logo, name, type flag
 * and total trade amount. getDeposit parses the pay state and passes it to setDepositView. The two
 * responses can arrive in either order because each writes only its own views, and the banner loop
 * runs from onResume to onStop.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.SellerInfoBean;
import com.sylarix.nanniwan.controal.order.seller.SellerOrderListActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.MyAccountActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LauchAppUtils;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.GongGeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 账户中心
 */
public class SellerNewCenterActivity extends BaseHttpActivity {

    /**
     * click = true registers the view so taps reach widgetClick; the other two clickable fields
     * below work the same way.
     */
    @BindView(id = R.id.switch_buyer_center_tv, click = true)
    private TextView switchBuyerCenterTv;

    @BindView(id = R.id.help_tv, click = true)
    private TextView helpTv;

    @BindView(id = R.id.shop_nick_tv)
    private TextView shopNickTv;

    @BindView(id = R.id.shop_nick_iv)
    private ImageView shopNickIv;

    @BindView(id = R.id.seller_trading_money_tv)
    private TextView totalTradeTv;

    @BindView(id = R.id.seller_center_banner)
    private BannerView banner;

    @BindView(id = R.id.seller_icon)
    private CircleImageView sellerIcon;

    @BindView(id = R.id.seller_center_gg)
    private GongGeView gridView;

    @BindView(id = R.id.go_download_merchant_app_btn, click = true)
    private Button downloadMerchantBtn;

    @BindView(id = R.id.shop_deposit_tv)
    private TextView shopDepositTv;

    @BindView(id = R.id.shop_vip_icon)
    private ImageView shopVipIv;

    @BindView(id = R.id.shop_deposit_freezing_tv)
    private TextView freezingTv;

    // 商家详情信息
    private SellerInfoBean.StoreInfoBean storeInfoBean;
    /**
     * Taken from the seller info response; until it arrives it is null and the settlement entry
     * opens without a store_id extra.
     */
    private String storeId;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_center);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initTitle() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onInit() {
        // Grid and banner are set up before the requests so the banner can already take pictures
        // when the seller info response calls initView.
        super.onInit();
        initGridView();
        initBanner();
        getSellerInfo();// 获取商家信息
        getDeposit();// 保证金缴纳状态
    }

    /**
     * 获取保证金缴纳状态
     */
    private void getDeposit() {
        // Sends only the user token; the response's data object carries pay_state and an optional
        // total_amount.
        String url = ApiEndpoints.shopBailUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                try {
                    // Any JSONException, such as a missing data object or pay_state, is caught and
                    // printed, so setDepositView is not called and the row is left unchanged.
                    JSONObject json = new JSONObject(state1);
                    // 返回中缺少 state 字段时抛出异常
                    json.getString("state");
                    JSONObject data = json.getJSONObject("data");
                    String pay_state = data.getString("pay_state");
                    // A missing total_amount becomes "", which sends setDepositView to the unpaid
                    // branch even when pay_state is "1".
                    String total_amount = data.has("total_amount") ? data.getString("total_amount") : "";
                    setDepositView(pay_state, total_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String state0) {
                stateOToast(state0);
            }

            @Override
            public void failure(String error) {
                errorToast(error);
            }
        });
    }

    private void setDepositView(String pay_state, String total_amount) {
        String yuan = getString(R.string.yuan);
        // Paid needs both conditions: pay_state "1" with total_amount "500" shows the deposit
        // label followed by "500" and the yuan string, the coloured icon and the frozen note;
        // otherwise the gray icon and the go-pay text are shown and the note is hidden.
        if ("1".equals(pay_state) && !StringUtil.isEmpty(total_amount)) {
            shopVipIv.setImageResource(R.mipmap.icon_baozhengjin);
            shopDepositTv.setText(getString(R.string.seller_trading_deposit) + total_amount + yuan);
            freezingTv.setVisibility(View.VISIBLE);
        } else {
            shopVipIv.setImageResource(R.mipmap.baozhengjin_gray);
            shopDepositTv.setText(getString(R.string.seller_goto_pay_deposit));
            freezingTv.setVisibility(View.GONE);
        }
    }

    private void initBanner() {
        // Starts with a null picture list; the real pictures come later through setPictures in
        // initView.
        banner.init(null, true, false, new BannerView.BannerListener<SellerInfoBean.StoreInfoBean.CarouselPicBean>() {

            @Override
            public void initPicture(ImageView imageView, SellerInfoBean.StoreInfoBean.CarouselPicBean bean, int pos) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LoadImage.load(imageView, bean.getPic(), R.mipmap.ic_banner_placeholder_3_1);
            }

            @Override
            public void pageClick(int pos, SellerInfoBean.StoreInfoBean.CarouselPicBean bean) {
                // The page position is only logged; a click on any page opens the help center.
                Logger.e("tag", "position=" + pos);
                startActivity(new Intent(SellerNewCenterActivity.this, SellerHelpCenterActivity.class));
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.switch_buyer_center_tv:
                // Closing this activity is how the user leaves for the buyer center.
                finish();
                break;
            case R.id.help_tv:
                startActivity(new Intent(this, SellerHelpCenterActivity.class));
                break;
            case R.id.go_download_merchant_app_btn:
                LauchAppUtils.launchAppDetail(this, getString(R.string.merchant_package_name), "");
                break;
        }
    }

    /**
     * 初始化网格
     */
    private void initGridView() {
        // Labels come from a string array while icons are fixed at four entries, so the array must
        // have no more than four items or icon[i] runs past the end.
        String[] gg = getResources().getStringArray(R.array.seller_center_model);
        int[] icon = new int[]{
                R.mipmap.ic_seller_publish_goods,
                R.mipmap.ic_seller_goods_manage,
                R.mipmap.ic_seller_order_manage,
                R.mipmap.ic_seller_account
        };
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < gg.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", gg[i]);
            map.put("img", icon[i]);
            data.add(map);
        }

        // Sixteen dp on the left and right, converted to pixels.
        gridView.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 16.0F), 0,
                ScreenUtil.dip2px(BaseApplication.getContext(), 16.0F), 0);
        // The keys "text" and "img" in each row map, in order, to the item's text view and image
        // view.
        gridView.setData(data, R.layout.item_seller_center_gv, new String[]{"text", "img"}, new int[]{R.id.item_seller_gv_tv, R.id.item_seller_gv_img});
        gridView.setOnItemClickListener(new GongGeView.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                // Taps are ignored when no user is logged in; positions 0 to 3 follow the order of
                // the labels and icons.
                if (!UserSession.isLoggedIn()) {
                    return;
                }
                switch (pos) {
                    case 0:// 发布商品
                        startActivity(new Intent(SellerNewCenterActivity.this, SellerPublishGoodsOneActivity.class));
                        break;
                    case 1:// 商品管理
                        startActivity(new Intent(SellerNewCenterActivity.this, SellerGoodsManageActivity.class));
                        break;
                    case 2:// 订单管理
                        startActivity(new Intent(SellerNewCenterActivity.this, SellerOrderListActivity.class));
                        break;
                    case 3:// 我的结算
                        Intent intent = new Intent(SellerNewCenterActivity.this, MyAccountActivity.class);
                        // store_id is attached only once the seller info response has supplied
                        // one.
                        if (!StringUtil.isEmpty(storeId)) {
                            intent.putExtra("store_id", storeId);
                        }
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 获取商家信息
     */
    private void getSellerInfo() {
        String url = ApiEndpoints.userShopUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn", UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid", UserSession.unionId);

        // A progress dialog is shown here, and every callback branch dismisses it before doing
        // anything else.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String state1) {
                dismiss();
                // Parses the whole response into SellerInfoBean; store_info may be absent, in
                // which case nothing is stored.
                SellerInfoBean bean = Gson2Java.getInstance().get(state1, SellerInfoBean.class);
                if (bean.getStore_info() != null) {
                    storeInfoBean = bean.getStore_info();
                    // Only state "5" fills the header and banner; for any other state they stay
                    // empty while storeId is still recorded.
                    if (!StringUtil.isEmpty(bean.getStore_info().getState())
                            && bean.getStore_info().getState().equals("5")) {
                        initView();
                    }
                    storeId = bean.getStore_info().getStore_id();
                }
            }

            @Override
            public void successState0(String state0) {
                dismiss();
                stateOToast(state0);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Relies on storeInfoBean having been assigned just before in the seller info callback.
        banner.setPictures(storeInfoBean.getCarousel_pic());

        LoadImage.load(sellerIcon, storeInfoBean.getStore_logo(), R.mipmap.icon_login);

        shopNickTv.setText(storeInfoBean.getStore_name());
        if (!StringUtil.isEmpty(storeInfoBean.getStore_type())) {
            // Types 1 and 3 share the company flag; an empty or unknown type leaves the flag image
            // unchanged.
            switch (storeInfoBean.getStore_type()) {
                case "0":
                    shopNickIv.setImageResource(R.mipmap.ic_shop_flag_person);
                    break;
                case "1":
                    shopNickIv.setImageResource(R.mipmap.ic_shop_flag_company);
                    break;
                case "2":
                    shopNickIv.setImageResource(R.mipmap.ic_shop_flag_league);
                    break;
                case "3":
                    shopNickIv.setImageResource(R.mipmap.ic_shop_flag_company);
                    break;
            }
        }
        // Built as label, amount, then yuan; the amount is inserted exactly as the bean returns
        // it, with no formatting.
        totalTradeTv.setText(getString(R.string.seller_trading_total_amount) + storeInfoBean.getTotal_finish_amount() + getString(R.string.yuan));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The loop restarts each time the screen returns to the foreground.
        if (banner != null) {
            // 开始循环
            banner.startLoop();
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stopped whenever the screen is no longer visible, paired with the start in onResume.
        if (banner != null) {
            // 停止轮播
            banner.stopLoop();
        }
    }
}
